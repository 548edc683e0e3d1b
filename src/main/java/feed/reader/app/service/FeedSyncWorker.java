package feed.reader.app.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.HttpClientSingleton;
import app.dao.ReaderDao;
import app.data.model.Entry;
import app.data.model.Feed;
import app.feed.parser.FeedParser;
import app.sync.callback.FeedSyncCallback;

import feed.reader.app.MyApplication;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the feeds of one category, or of all categories, and stores their new entries. Input:
 * "id" and "is_category"; a search ("is_search", "search_query") refreshes all feeds, so that the
 * search over the stored entries finds the newest ones too.
 */
public class FeedSyncWorker extends Worker {
    private CountDownLatch pending;

    public FeedSyncWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        ReaderDao dao = ((MyApplication) getApplicationContext()).getReaderDao();
        boolean isCategory = getInputData().getBoolean("is_category", false) && !getInputData().getBoolean("is_search", false);
        List<Feed> feeds = dao.getFeeds(isCategory ? getInputData().getInt("id", 0) : null);
        pending = new CountDownLatch(feeds.size());
        for (Feed feed : feeds) {
            try {
                Request request = new Request.Builder().url(feed.feedUrl).build();
                HttpClientSingleton.getInstance().httpClient.newCall(request).enqueue(new FeedSyncCallback(this, getId().toString(), dao, feed));
            } catch (Exception e) {
                finishSync(dao, feed, false, String.valueOf(e.getMessage()), true);
            }
        }
        try {
            pending.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            return Result.failure();
        }
        return Result.success();
    }

    /** Parses one feed's response and stores its new entries. */
    public void handleResponse(Response response, ReaderDao dao, Feed feed, boolean isSearch) {
        try {
            if (!response.isSuccessful()) {
                finishSync(dao, feed, false, response.message(), true);
                return;
            }
            List<Entry> entries = new FeedParser().parseStream(feed.id, response.body().byteStream());
            int stored = dao.insertNewEntries(entries);
            finishSync(dao, feed, stored > 0, "", false);
        } catch (Exception e) {
            finishSync(dao, feed, false, String.valueOf(e.getMessage()), true);
        } finally {
            response.close();
        }
    }

    /** Ends one feed's sync; a feed that failed ends its own sync without stopping the others. */
    public void finishSync(ReaderDao dao, Feed feed, boolean hasNewEntries, String message, boolean failed) {
        if (failed) {
            timber.log.Timber.w("Sync of %s failed: %s", feed.feedUrl, message);
        }
        pending.countDown();
    }
}
