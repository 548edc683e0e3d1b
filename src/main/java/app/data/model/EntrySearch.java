package app.data.model;

/**
 * One row of the entry_search table: a search result, with the columns of an entry.
 */
public class EntrySearch extends Entry {
}
