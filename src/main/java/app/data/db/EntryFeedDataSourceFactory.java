package app.data.db;

import app.data.model.Entry;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * Each call to create() makes a new data source over the same query and the entries and feed tables.
 */
public class EntryFeedDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDaoImpl database;
    public final RoomSQLiteQuery roomSql;

    public EntryFeedDataSourceFactory(EntryDaoImpl db, RoomSQLiteQuery filterSql) {
        this.database = db;
        this.roomSql = filterSql;
    }

    @Override
    public DataSource create() {
        // Passes both table names because the query reads both, so a change to either table is
        // meant to trigger a reload.
        return new EntryFeedDataSource(this, database.__db, roomSql, false, "entries", "feed");
    }
}
