package app.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

/**
 * Each create() returns a new EntryPageSource over the same query on the entries table.
 */
public class FeedEntriesFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDaoImpl database;
    public final RoomSQLiteQuery query;

    public FeedEntriesFactory(EntryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Entry> create() {
        return new EntryPageSource(this, database.__db, query, false, "entries");
    }
}
