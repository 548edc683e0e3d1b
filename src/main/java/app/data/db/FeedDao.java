/*
 * Declares no members; FeedDaoImpl implements it with its own public methods.
 */
package app.data.db;

public interface FeedDao {
}
