package app.data.db;

import app.data.model.Entry;

/**
 * 指定数据源工厂
 */
public class ArticleSourceFactory extends d.u.e_2.a<Integer, Entry> {

    public final AppDatabase2 database;

    public final d.x.k_2 statement;

    public ArticleSourceFactory(AppDatabase2 database, d.x.k_2 statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public d.u.e_2 a() {
        return new ArticleQuery(this, database.database, statement, false, new String[]{"entries"});
    }
}
