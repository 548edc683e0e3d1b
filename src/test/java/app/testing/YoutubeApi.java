package app.testing;

import android.net.Uri;

import com.ajirayako.app.R;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import youtube.api.YoutubeApiServer;

/** Runs the YouTube Data API replacement where the app's setting points. */
public final class YoutubeApi {

    private YoutubeApi() {
    }

    public static YoutubeApiServer start() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.youtube_api_base_url));
        return YoutubeApiServer.start(url.getPort(), new File("stubs/youtube/api/data.json"));
    }
}
