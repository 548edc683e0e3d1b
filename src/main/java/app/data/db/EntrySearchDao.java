/*
 * Declares nothing; EntrySearchDaoImpl implements it with its own public members.
 */
package app.data.db;

public interface EntrySearchDao {
}
