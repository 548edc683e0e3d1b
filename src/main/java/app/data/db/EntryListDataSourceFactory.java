/*
 * Supplies a new EntryListDataSource whenever paging needs one, reusing one query and the database
 * held by the given EntryDaoImpl. Writes to the entries table trigger invalidation.
 */
package app.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class EntryListDataSourceFactory extends DataSource.Factory<Integer, Entry> {

    public final EntryDaoImpl database;
    public final RoomSQLiteQuery sourceQuery;

    public EntryListDataSourceFactory(EntryDaoImpl database, RoomSQLiteQuery sourceQuery) {
        this.database = database;
        this.sourceQuery = sourceQuery;
    }

    @Override
    public DataSource<Integer, Entry> create() {
        return new EntryListDataSource(this, database.__db, sourceQuery, false, "entries");
    }

}
