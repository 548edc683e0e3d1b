package app.data.db;

import app.data.model.Entry;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * Each create() call builds a new EntryDataSource for the same query over the entries table.
 */
public class EntryDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDaoImpl database;
    public final RoomSQLiteQuery roomSql;

    public EntryDataSourceFactory(EntryDaoImpl db, RoomSQLiteQuery sql) {
        this.database = db;
        this.roomSql = sql;
    }

    @Override
    public DataSource create() {
        // Only entries is listed, so only changes to that table are meant to trigger a reload.
        return new EntryDataSource(this, database.__db, roomSql, false, "entries");
    }
}
