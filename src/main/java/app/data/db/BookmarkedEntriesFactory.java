package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class BookmarkedEntriesFactory extends ArticleSourceFactory {

    public BookmarkedEntriesFactory(EntryDaoImpl database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
