package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class BookmarkedEntriesAscFactory extends ArticleSourceFactory {

    public BookmarkedEntriesAscFactory(EntryDaoImpl database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
