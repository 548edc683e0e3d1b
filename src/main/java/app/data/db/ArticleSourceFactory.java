/*
 * Gives the paging library a fresh ArticleQuery on each create call, reusing one statement and the
 * DAO's Room database, and watching the entries table.
 */
package app.data.db;

import app.data.model.Entry;

/**
 * 指定数据源工厂
 */
public class ArticleSourceFactory extends androidx.paging.DataSource.Factory<Integer, Entry> {

    public final EntryDaoImpl database;

    public final androidx.room.RoomSQLiteQuery statement;

    public ArticleSourceFactory(EntryDaoImpl database, androidx.room.RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public androidx.paging.DataSource create() {
        return new ArticleQuery(this, database.__db, statement, false, new String[]{"entries"});
    }
}
