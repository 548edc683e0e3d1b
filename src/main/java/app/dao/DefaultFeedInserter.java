package app.dao;

import feed.reader.app.db.AppDatabase;

import java.util.List;

/**
 * Runnable wrapper so the default-data insert can run inside the caller's transaction; it holds
 * the lists and inserts nothing itself.
 */
public final class DefaultFeedInserter implements Runnable {
    private final AppDatabase database;
    private final List categories;
    private final List feeds;

    public DefaultFeedInserter(AppDatabase database, List categories, List feeds) {
        this.database = database;
        this.categories = categories;
        this.feeds = feeds;
    }

    @Override
    public final void run() {
        // The first list is passed where categories are expected and the second where feeds are
        // expected, in constructor order.
        AppDatabase.insertDefaultData(this.database, this.categories, this.feeds);
    }
}
