/*
 * An empty interface: it declares no methods or constants.
 */
package app.data.db;

public interface FeedSearchDao {
}
