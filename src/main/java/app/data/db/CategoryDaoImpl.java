/*
 * Writes category rows through Room: the constructor prepares an insert adapter and a delete-all
 * statement on the given database, and insertCategory runs one insert inside its own transaction
 * and returns the row id.
 */
package app.data.db;

import app.data.model.Category;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryDaoImpl implements CategoryDao {
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfNukeTable;
    public final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    public final RoomDatabase __db;

    public CategoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Category category) {
                statement.bindLong(1, category.id);
                if (category.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, category.title);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so the row gets no explicit id; a nonzero
                // id that already exists is replaced rather than rejected.
                return "INSERT OR REPLACE INTO `category` (`id`,`title`) VALUES (nullif(?, 0),?)";
            }
        };
        this.__preparedStmtOfNukeTable = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM category";
            }
        };
    }

    /**
     * Returns the row id of the stored category.
     */
    public long insertCategory(Category category) {
        // Room's guard that this blocking call is not made from within a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long id = this.__insertionAdapterOfCategory.insertAndReturnId(category);
            this.__db.setTransactionSuccessful();
            // The id is returned only after the transaction is marked successful; endTransaction
            // in the finally block still runs before the caller gets it, and that commits the
            // insert.
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }
}
