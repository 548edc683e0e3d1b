package app.data.db;

import app.reader.main.data.model.Entry;

import d.u.e_2;
import d.x.k_2;

/**
 * Each a() call builds a new EntryDataSource for the same query over the entries table.
 */
public class EntryDataSourceFactory extends e_2.a<Integer, Entry> {
    public final AppDatabase2 database;
    public final k_2 roomSql;

    public EntryDataSourceFactory(AppDatabase2 db, k_2 sql) {
        this.database = db;
        this.roomSql = sql;
    }

    @Override
    public e_2 a() {
        // Only entries is listed, so only changes to that table are meant to trigger a reload.
        return new EntryDataSource(this, database.__db, roomSql, false, "entries");
    }
}
