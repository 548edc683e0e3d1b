package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class CategoryEntriesFactory extends ArticleSourceFactory {

    public CategoryEntriesFactory(EntryDaoImpl database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
