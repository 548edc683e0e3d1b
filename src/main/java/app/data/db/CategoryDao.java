/*
 * Declares no members; CategoryDaoImpl implements it and supplies its own public methods.
 */
package app.data.db;

public interface CategoryDao {
}
