package app.data.db;

import app.reader.main.data.model.Entry;

import d.u.e_2;
import d.x.k_2;

/**
 * Each call to a() makes a new data source over the same query and the entries and feed tables.
 */
public class EntryFeedDataSourceFactory extends e_2.a<Integer, Entry> {
    public final AppDatabase2 database;
    public final k_2 roomSql;

    public EntryFeedDataSourceFactory(AppDatabase2 db, k_2 filterSql) {
        this.database = db;
        this.roomSql = filterSql;
    }

    @Override
    public e_2 a() {
        // Passes both table names because the query reads both, so a change to either table is
        // meant to trigger a reload.
        return new EntryFeedDataSource(this, database.__db, roomSql, false, "entries", "feed");
    }
}
