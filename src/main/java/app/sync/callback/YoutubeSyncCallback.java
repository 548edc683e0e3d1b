/*
 * Hands an OkHttp response to the static YoutubeTypeSyncWorker.processResponse, passing the
 * worker, context and DAO captured at construction.
 */
package app.sync.callback;

import android.content.Context;

import feed.reader.app.service.YoutubeTypeSyncWorker;

import app.dao.ReaderDao;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YoutubeSyncCallback implements Callback {

    public final YoutubeTypeSyncWorker worker;
    public final Context context;
    public final ReaderDao dao;

    public YoutubeSyncCallback(YoutubeTypeSyncWorker worker, @SuppressWarnings("unused") String tag, Context context, ReaderDao dao) {
        this.worker = worker;
        this.context = context;
        this.dao = dao;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any exception from processing is printed and swallowed, so it never propagates to
        // OkHttp's callback thread. The finally block then closes the response body whether
        // processing succeeded or failed.
        try {
            YoutubeTypeSyncWorker.processResponse(worker, context, response, dao);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
