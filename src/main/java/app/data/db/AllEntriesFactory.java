package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class AllEntriesFactory extends ArticleSourceFactory {

    public AllEntriesFactory(AppDatabase2 database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
