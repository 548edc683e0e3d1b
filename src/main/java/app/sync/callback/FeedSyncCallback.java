/*
 * Routes the outcome of one OkHttp feed request back to the FeedSyncWorker, along with the DAO and
 * Feed the request was made for. A network failure goes to finishSync, and any response that
 * arrives, whatever its status, goes to handleResponse.
 */
package app.sync.callback;

import feed.reader.app.service.FeedSyncWorker;

import app.dao.ReaderDao;

import app.data.model.Feed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FeedSyncCallback implements Callback {

    public final FeedSyncWorker worker;
    public final ReaderDao dao;
    public final Feed feed;

    public FeedSyncCallback(FeedSyncWorker worker, @SuppressWarnings("unused") String tag, ReaderDao dao, Feed feed) {
        this.worker = worker;
        this.dao = dao;
        this.feed = feed;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        worker.finishSync(dao, feed, false, "", true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        worker.handleResponse(response, dao, feed, false);
    }
}
