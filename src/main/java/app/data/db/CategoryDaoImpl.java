package app.data.db;

import app.reader.main.data.model.Category;

import d.x.c_2;
import d.x.i_2;
import d.z.a.f.f_2;

public final class CategoryDaoImpl implements CategoryDao {
    public final d.x.n_2 __preparedStmtOfNukeTable;
    public final c_2<Category> __insertionAdapterOfCategory;
    public final i_2 __db;

    public CategoryDaoImpl(i_2 database) {
        this.__db = database;
        // Binds the id as parameter 1 and the title as 2; a null title binds SQL NULL.
        this.__insertionAdapterOfCategory = new c_2<Category>(database) {
            @Override
            public void a(f_2 statement, Category category) {
                statement.b.bindLong(1, (long) category.id);
                if (category.title == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, category.title);
                }
            }

            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL so the database assigns a new id; OR
                // REPLACE overwrites a row with the same id.
                return "INSERT OR REPLACE INTO `category` (`id`,`title`) VALUES (nullif(?, 0),?)";
            }
        };
        this.__preparedStmtOfNukeTable = new d.x.n_2(database) {
            @Override
            public String b() {
                return "DELETE FROM category";
            }
        };
    }
}
