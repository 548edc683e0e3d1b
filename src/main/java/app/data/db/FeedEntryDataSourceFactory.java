package app.data.db;

import app.data.model.Entry;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * Each create() call builds a new FeedEntryDataSource for the same query and table.
 */
public class FeedEntryDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDaoImpl database;
    public final RoomSQLiteQuery roomSql;

    public FeedEntryDataSourceFactory(EntryDaoImpl db, RoomSQLiteQuery filterSql) {
        this.database = db;
        this.roomSql = filterSql;
    }

    @Override
    public DataSource create() {
        // Only entries is listed, so only changes to that table are meant to trigger a reload.
        return new FeedEntryDataSource(this, database.__db, roomSql, false, "entries");
    }
}
