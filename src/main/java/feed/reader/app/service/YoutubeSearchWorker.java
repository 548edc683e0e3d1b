/*
 * Runs one YouTube video search and stores its page of up to 20 results for the search list.
 * doWork builds the request with YoutubeTypeSyncWorker.apiUrl, turns the answer into videos with
 * YoutubeTypeSyncWorker.parseVideos, and copies each into a VideoItem row. The page token and the
 * loading flag in AppSettings are what tie one run to the next.
 */
package feed.reader.app.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.HttpClientSingleton;
import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.data.db.YoutubeSearchDaoImpl;
import app.data.model.VideoItem;
import app.data.model.YoutubeVideo;

import feed.reader.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the YouTube Data API's search for "search_query" and stores the videos in youtube_search:
 * a new search replaces the old results, "is_load_more" appends the next page. The next page
 * token is kept, empty after the last page.
 */
public class YoutubeSearchWorker extends Worker {

    public YoutubeSearchWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        ReaderDao dao = ((MyApplication) context).getReaderDao();
        boolean isLoadMore = getInputData().getBoolean("is_load_more", false);
        // A new search starts from the first page with an empty token, which apiUrl leaves out of
        // the url; only a load-more reads the token the previous run stored.
        String pageToken = isLoadMore ? AppSettings.getSearchPageToken(context) : "";
        String url = YoutubeTypeSyncWorker.apiUrl(context, "search", "part", "snippet", "type", "video", "maxResults", "20",
                "q", getInputData().getString("search_query"), "pageToken", pageToken);
        try (Response response = HttpClientSingleton.getInstance().httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A failed HTTP answer ends the work as a failure without touching the stored
                // results or token.
                return Result.failure();
            }
            JSONObject json = new JSONObject(response.body().string());
            List<VideoItem> results = new ArrayList<>();
            for (YoutubeVideo video : YoutubeTypeSyncWorker.parseVideos(json)) {
                VideoItem item = new VideoItem();
                item.videoId = video.videoId;
                item.title = video.title;
                item.channel = video.channel;
                item.date = video.date;
                item.dateMillis = video.dateMillis;
                item.views = video.views;
                item.duration = video.duration;
                item.thumbnailUrl = video.thumbUrl;
                results.add(item);
            }
            // Old results are cleared only after the new answer has parsed, so a new search that
            // fails leaves the earlier list in place.
            if (!isLoadMore) {
                dao.deleteYoutubeSearch();
            }
            ((YoutubeSearchDaoImpl) dao.database.youtubeSearchDao()).insertVideos(results);
            AppSettings.setSearchPageToken(context, json.optString("nextPageToken", ""));
            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        } finally {
            // The loading flag is cleared on success, failure and exception alike.
            AppSettings.setSearchLoading(context, false);
        }
    }
}
