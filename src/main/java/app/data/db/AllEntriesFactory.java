package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class AllEntriesFactory extends ArticleSourceFactory {

    public AllEntriesFactory(EntryDaoImpl database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
