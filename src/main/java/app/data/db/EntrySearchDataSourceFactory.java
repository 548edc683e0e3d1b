package app.data.db;

import app.reader.main.data.model.EntrySearch;

import d.u.e_2;
import d.x.k_2;

/**
 * Makes entry_search data sources through the connection held by the search DAO.
 */
public class EntrySearchDataSourceFactory extends e_2.a<Integer, EntrySearch> {
    public final EntrySearchDaoImpl entrySearchDao;
    public final k_2 roomSql;

    public EntrySearchDataSourceFactory(EntrySearchDaoImpl dao, k_2 sql) {
        this.entrySearchDao = dao;
        this.roomSql = sql;
    }

    @Override
    public e_2 a() {
        // Only entry_search is listed, so only changes to that table are meant to trigger a
        // reload.
        return new EntrySearchDataSource(this, entrySearchDao.__db, roomSql, false, "entry_search");
    }
}
