/*
 * Hands the paging library a fresh EntrySearchDataSource per create() call, reusing one query and
 * the DAO's database, with entry_search as the only watched table.
 */
package app.data.db;

import app.data.model.EntrySearch;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

public class EntrySearchDataSourceFactory extends DataSource.Factory<Integer, EntrySearch> {
    public final EntrySearchDaoImpl entrySearchDao;
    public final RoomSQLiteQuery roomSql;

    public EntrySearchDataSourceFactory(EntrySearchDaoImpl dao, RoomSQLiteQuery sql) {
        this.entrySearchDao = dao;
        this.roomSql = sql;
    }

    @Override
    public DataSource create() {
        return new EntrySearchDataSource(this, entrySearchDao.__db, roomSql, false, "entry_search");
    }
}
