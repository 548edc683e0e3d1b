package app.data.db;

import app.reader.main.data.model.Entry;

import d.u.e_2;
import d.x.k_2;

/**
 * Each a() call builds a new FeedEntryDataSource for the same query and table.
 */
public class FeedEntryDataSourceFactory extends e_2.a<Integer, Entry> {
    public final AppDatabase2 database;
    public final k_2 roomSql;

    public FeedEntryDataSourceFactory(AppDatabase2 db, k_2 filterSql) {
        this.database = db;
        this.roomSql = filterSql;
    }

    @Override
    public e_2 a() {
        // Only entries is listed, so only changes to that table are meant to trigger a reload.
        return new FeedEntryDataSource(this, database.__db, roomSql, false, "entries");
    }
}
