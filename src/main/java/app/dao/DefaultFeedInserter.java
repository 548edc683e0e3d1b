/*
 * Wraps one call to AppDatabase.insertDefaultData as a Runnable, holding the database and both raw
 * lists until run() passes them on unchanged.
 */
package app.dao;

import feed.reader.app.db.AppDatabase;

import java.util.List;

public final class DefaultFeedInserter implements Runnable {
    private final AppDatabase database;
    private final List feeds;
    private final List youtubeTypes;

    public DefaultFeedInserter(AppDatabase database, List feeds, List youtubeTypes) {
        this.database = database;
        this.feeds = feeds;
        this.youtubeTypes = youtubeTypes;
    }

    @Override
    public final void run() {
        AppDatabase.insertDefaultData(this.database, this.feeds, this.youtubeTypes);
    }
}
