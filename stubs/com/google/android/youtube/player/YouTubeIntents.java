package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's YouTubeIntents (not served by the registries):
 * intents that open a channel, a playlist or a video in the YouTube app.
 */
public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeIntents() {
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(YOUTUBE_PACKAGE);
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return view("https://www.youtube.com/channel/" + channelId);
    }

    public static Intent createOpenPlaylistIntent(Context context, String playlistId) {
        return view("https://www.youtube.com/playlist?list=" + playlistId);
    }

    public static Intent createPlayVideoIntent(Context context, String videoId) {
        return view("https://www.youtube.com/watch?v=" + videoId);
    }
}
