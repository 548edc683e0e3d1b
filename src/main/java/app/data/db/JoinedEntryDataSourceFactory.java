/*
 * Creates a new JoinedEntryDataSource on each request, sharing one query and the database from the
 * given EntryDaoImpl. It watches both the entries and the feed tables, so a change to either one
 * invalidates the loaded pages.
 */
package app.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class JoinedEntryDataSourceFactory extends DataSource.Factory<Integer, Entry> {

    public final EntryDaoImpl database;
    public final RoomSQLiteQuery sourceQuery;

    public JoinedEntryDataSourceFactory(EntryDaoImpl database, RoomSQLiteQuery sourceQuery) {
        this.database = database;
        this.sourceQuery = sourceQuery;
    }

    @Override
    public DataSource<Integer, Entry> create() {
        return new JoinedEntryDataSource(this, database.__db, sourceQuery, false, "entries", "feed");
    }

}
