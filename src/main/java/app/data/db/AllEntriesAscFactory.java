package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Pages the entries of one of the entry lists' queries (see FeedListFragment).
 */
public class AllEntriesAscFactory extends ArticleSourceFactory {

    public AllEntriesAscFactory(EntryDaoImpl database, RoomSQLiteQuery statement) {
        super(database, statement);
    }
}
