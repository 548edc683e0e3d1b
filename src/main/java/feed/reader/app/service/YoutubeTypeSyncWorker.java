/*
 * Fetches YouTube data for the stored channel and playlist types: either one page of a single
 * type's videos or the titles of every type. doWork picks the request from its input and hands
 * each url to call, which runs it synchronously and passes the answer to a YoutubeSyncCallback
 * built with this worker. processResponse stores an answer using the worker's typeId and
 * isTypeVideo, so doWork sets both before any call. apiUrl and parseVideos are also used by
 * YoutubeSearchWorker.
 */
package feed.reader.app.service;

import android.content.Context;
import android.net.Uri;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ajirayako.app.R;

import app.ads.HttpClientSingleton;
import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.data.db.YoutubeVideoDaoImpl;
import app.data.model.YoutubeVideo;
import app.data.model.YoutubeType;
import app.sync.callback.YoutubeSyncCallback;
import app.util.TimeUtils;

import feed.reader.app.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Talks to the YouTube Data API (R.string.youtube_api_base_url). With "is_type_video" it stores one
 * page of a channel's (newest first) or a playlist's videos in youtube_video, the next page with
 * "is_load_more", and keeps the next page token; without it, it refreshes the stored types' titles.
 */
public class YoutubeTypeSyncWorker extends Worker {
    /**
     * Set from the input at the start of doWork and read by processResponse through the worker
     * reference; 0 when no id is given.
     */
    public int typeId;
    public boolean isTypeVideo;

    public YoutubeTypeSyncWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /** The url of one API call: base url, method, its parameters and the key. */
    public static String apiUrl(Context context, String method, String... parameters) {
        Uri.Builder url = Uri.parse(context.getString(R.string.youtube_api_base_url) + method).buildUpon();
        // Parameters come as name, value pairs; a trailing name without a value is ignored and a
        // pair whose value is null or empty is skipped, so apiUrl(context, "search", "q", "cats",
        // "pageToken", "") gives the base url plus search?q=cats&key=...
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            if (parameters[i + 1] != null && !parameters[i + 1].isEmpty()) {
                url.appendQueryParameter(parameters[i], parameters[i + 1]);
            }
        }
        return url.appendQueryParameter("key", context.getString(R.string.youtube_api_key)).build().toString();
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        ReaderDao dao = ((MyApplication) context).getReaderDao();
        isTypeVideo = getInputData().getBoolean("is_type_video", false);
        typeId = getInputData().getInt("id", 0);
        try {
            if (isTypeVideo) {
                String uniqueId = getInputData().getString("unique_id");
                // Only a load-more resumes from this type's stored token; otherwise the request
                // starts at the first page.
                String pageToken = getInputData().getBoolean("is_load_more", false) ? AppSettings.getTypePageToken(context, typeId) : "";
                // Channels are listed through search ordered by date, playlists through
                // playlistItems; parseVideos reads both answer shapes.
                String url = getInputData().getBoolean("is_channel", false)
                        ? apiUrl(context, "search", "part", "snippet", "type", "video", "order", "date", "maxResults", "20", "channelId", uniqueId, "pageToken", pageToken)
                        : apiUrl(context, "playlistItems", "part", "snippet", "maxResults", "20", "playlistId", uniqueId, "pageToken", pageToken);
                call(url, context, dao);
            } else {
                for (YoutubeType type : dao.getYoutubeTypes()) {
                    // Each type gets its own request, one after another, asking channels or
                    // playlists by its uniqueId.
                    call(apiUrl(context, type.isChannel == 1 ? "channels" : "playlists", "part", "snippet", "id", type.uniqueId), context, dao);
                }
            }
        } finally {
            // The per-type loading flag is cleared even when a request throws, but only in video
            // mode, the only mode that works on a single typeId.
            if (isTypeVideo) {
                AppSettings.setTypeLoading(context, typeId, false);
            }
        }
        return Result.success();
    }

    private void call(String url, Context context, ReaderDao dao) {
        Call call = HttpClientSingleton.getInstance().httpClient.newCall(new Request.Builder().url(url).build());
        YoutubeSyncCallback callback = new YoutubeSyncCallback(this, getId().toString(), context, dao);
        try {
            // execute blocks until the answer arrives, so the callback runs on this worker thread
            // before call returns; an IOException goes to onFailure instead.
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /** Stores what one API response holds: a page of videos with its next page token, or a type's title. */
    public static void processResponse(YoutubeTypeSyncWorker worker, Context context, Response response, ReaderDao dao) throws Exception {
        if (!response.isSuccessful()) {
            return;
        }
        JSONObject json = new JSONObject(response.body().string());
        if (worker.isTypeVideo) {
            List<YoutubeVideo> videos = parseVideos(json);
            for (YoutubeVideo video : videos) {
                // Every video is tagged with the worker's typeId so the stored rows belong to the
                // type being paged.
                video.typeId = worker.typeId;
            }
            ((YoutubeVideoDaoImpl) dao.database.youtubeVideoDao()).insertVideos(videos);
            AppSettings.saveTypeString(context, worker.typeId, json.optString("nextPageToken", ""));
        } else {
            JSONArray items = json.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // A type item without an id or snippet title makes getString throw, which leaves
                // the remaining items unprocessed.
                dao.setYoutubeTypeTitle(item.getString("id"), item.getJSONObject("snippet").getString("title"));
            }
        }
    }

    /** The videos of a search or playlistItems answer. */
    public static List<YoutubeVideo> parseVideos(JSONObject json) throws Exception {
        List<YoutubeVideo> videos = new ArrayList<>();
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            YoutubeVideo video = new YoutubeVideo();
            Object id = item.opt("id");
            // Search answers carry id as an object holding videoId, while playlistItems answers
            // carry a plain id string, so the video id then comes from snippet.resourceId.
            video.videoId = id instanceof JSONObject ? ((JSONObject) id).optString("videoId")
                    : snippet.getJSONObject("resourceId").getString("videoId");
            video.title = snippet.optString("title");
            video.channel = snippet.optString("channelTitle");
            video.date = snippet.optString("publishedAt");
            video.dateMillis = TimeUtils.parseDate(video.date, false);
            JSONObject thumbnails = snippet.optJSONObject("thumbnails");
            // Only the medium thumbnail is used; a missing thumbnails or medium object leaves
            // thumbUrl null.
            JSONObject thumbnail = thumbnails == null ? null : thumbnails.optJSONObject("medium");
            video.thumbUrl = thumbnail == null ? null : thumbnail.optString("url");
            videos.add(video);
        }
        return videos;
    }
}
