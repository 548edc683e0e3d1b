package app.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.db.CategoryDaoImpl;
import app.data.model.Category;
import app.data.model.Feed;
import app.data.model.YoutubeType;

import feed.reader.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings, kept in the default shared preferences; each key here is the one that other
 * code reads or writes directly.
 */
public final class AppSettings {

    private AppSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The id of the chosen default feed set (its language). */
    public static String getFeedsLanguageCode(Context context) {
        return prefs(context).getString("feeds_language_code", "");
    }

    /**
     * Stores the categories of one default set and returns its feeds, each pointing at the id its
     * category got.
     */
    public static List<Feed> parseDefaultFeeds(AppDatabase database, JSONObject defaults) throws JSONException {
        CategoryDaoImpl categoryDao = (CategoryDaoImpl) database.categoryDao();
        List<Feed> feeds = new ArrayList<>();
        JSONArray categories = defaults.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject categoryJson = categories.getJSONObject(i);
            Category category = new Category();
            category.title = categoryJson.getString("title");
            int categoryId = (int) categoryDao.insertCategory(category);
            JSONArray feedsJson = categoryJson.getJSONArray("feeds");
            for (int j = 0; j < feedsJson.length(); j++) {
                JSONObject feedJson = feedsJson.getJSONObject(j);
                Feed feed = new Feed();
                feed.categoryId = categoryId;
                feed.title = feedJson.optString("title", null);
                feed.feedUrl = feedJson.getString("feed_url");
                feed.siteUrl = feedJson.optString("site_url", null);
                feed.googleBlogId = feedJson.optString("google_blog_id", null);
                feed.isJson = feedJson.optInt("is_json");
                feed.isGoogleJson = feedJson.optInt("is_google_json");
                feed.isWordpressJson = feedJson.optInt("is_wordpress_json");
                feeds.add(feed);
            }
        }
        return feeds;
    }

    /** The YouTube channels and playlists of one default set. */
    public static List<YoutubeType> parseYoutubeTypes(JSONObject defaults) throws JSONException {
        List<YoutubeType> types = new ArrayList<>();
        JSONArray typesJson = defaults.optJSONArray("youtube_types");
        for (int i = 0; typesJson != null && i < typesJson.length(); i++) {
            JSONObject typeJson = typesJson.getJSONObject(i);
            YoutubeType type = new YoutubeType();
            type.uniqueId = typeJson.getString("unique_id");
            type.isChannel = typeJson.optInt("is_channel");
            type.title = typeJson.optString("title", null);
            types.add(type);
        }
        return types;
    }
}
