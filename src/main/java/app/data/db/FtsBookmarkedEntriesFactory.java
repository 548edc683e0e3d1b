package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class FtsBookmarkedEntriesFactory extends ArticleSourceFactory {

    public FtsBookmarkedEntriesFactory(AppDatabase2 database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
