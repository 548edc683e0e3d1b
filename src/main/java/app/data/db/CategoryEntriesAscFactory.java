package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class CategoryEntriesAscFactory extends ArticleSourceFactory {

    public CategoryEntriesAscFactory(AppDatabase2 database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
