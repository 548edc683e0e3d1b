package app.data.db;

/**
 * The entries queries that the entry pager pages through: the ids of a list, in that list's order.
 */
public interface EntryDao {
    int[] loadStarredEntriesByKeyword(String keyword);

    int[] loadUnreadEntriesByKeyword(String keyword);

    int[] loadStarredEntriesEntryIdsLatestFirst();

    int[] loadStarredEntriesEntryIdsLatestLast();

    int[] loadEntryIdsLatestFirst(int categoryId);

    int[] loadEntryIdsLatestLast(int categoryId);

    int[] loadAllEntryIdsLatestFirst();

    int[] loadAllEntryIdsLatestLast();

    int[] loadUnreadEntryIdsLatestFirst(int categoryId);

    int[] loadUnreadEntryIdsLatestLast(int categoryId);

    int[] loadAllUnreadEntryIdsLatestFirst();

    int[] loadAllUnreadEntryIdsLatestLast();
}
