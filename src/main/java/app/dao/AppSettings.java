package app.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.ajirayako.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.FinishingAdListener;
import app.ads.VisibilityAdListener;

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

    public static void registerPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /** "layout_type_list", "layout_type_double" or "layout_type_large". */
    public static String getLayoutType(Context context) {
        return prefs(context).getString("layout_type", "layout_type_list");
    }

    public static void setLayoutType(Context context, String layoutType) {
        put(context, "layout_type", layoutType);
    }

    /** The entries filter: "unread" (unread and read in this session) or "all_entries". */
    public static String getViewMode(Context context) {
        return prefs(context).getString("view_mode", "all_entries");
    }

    public static boolean isOldestFirst(Context context) {
        return prefs(context).getBoolean("sort_by_date", false);
    }

    /** Which entries the detail pager pages through: "unread" or "all_entries". */
    public static String getReadStatusOfEntries(Context context) {
        return prefs(context).getString("pager_read_status", "all_entries");
    }

    /** Whether the pager shows the latest entry first, swiping left to older ones. */
    public static boolean showLeftToRight(Context context) {
        return prefs(context).getBoolean("pager_left_to_right", true);
    }

    /** The index of the entry text size among the font size titles; "2" is the default. */
    public static int getEntryFontSize(Context context) {
        return Integer.parseInt(prefs(context).getString("entry_detail_font_size", "2"));
    }

    public static void setIsSearch(Context context, boolean isSearch) {
        put(context, "is_search", isSearch);
    }

    public static void setSearchQuery(Context context, String query) {
        put(context, "search_query", query);
    }

    public static void setCategoryRefreshed(Context context, int id, boolean refreshed) {
        put(context, "is_category_refreshed_" + id, refreshed);
    }

    /** The position the entry pager was at in a list, where the list scrolls when the reader comes back. */
    public static void setListPosition(Context context, int id, int position) {
        put(context, "current_list_position" + id, position);
    }

    public static void setCheckedCategory(Context context, int categoryId, boolean checked) {
        put(context, "checked_category_" + categoryId, checked);
    }

    public static void setCheckedCategoryPosition(Context context, int categoryId, int position) {
        put(context, "checked_category_position_" + categoryId, position);
    }

    public static void setDefaultFeedsVersion(Context context, int version) {
        put(context, "default_feeds_version", version);
    }

    /** Tells the lists that the shown tab or the toolbar was tapped again: they scroll to the top. */
    public static void notifyTabReselected(Context context) {
        put(context, "toolbar_clicked", System.currentTimeMillis());
    }

    public static boolean isDisabled(Context context) {
        return prefs(context).getBoolean("is_disable_app_rater", false);
    }

    public static void setLaunchCount(Context context, long count) {
        put(context, "app_rater_launch_count", count);
    }

    public static void setFirstLaunchDate(Context context, long date) {
        put(context, "app_rater_date_first_launch", date);
    }

    public static boolean isYoutubeTermsAccepted(Context context) {
        return prefs(context).getBoolean("youtube_terms_and_privacy", false);
    }

    public static void setYoutubeTypesUpdated(Context context, boolean updated) {
        put(context, "is_youtube_types_updated", updated);
    }

    /** How a video opens: "0" in the YouTube app, "1" in the browser. */
    public static String getYoutubePlayerMode(Context context) {
        return prefs(context).getString("youtube_player_mode", "0");
    }

    public static void setYoutubePlayerMode(Context context, String mode) {
        put(context, "youtube_player_mode", mode);
    }

    public static String getTypePageToken(Context context, int typeId) {
        return prefs(context).getString("type_page_token_" + typeId, "");
    }

    public static void saveTypeString(Context context, int typeId, String pageToken) {
        put(context, "type_page_token_" + typeId, pageToken);
    }

    public static boolean isTypeLoading(Context context, int typeId) {
        return prefs(context).getBoolean("is_type_loading_" + typeId, false);
    }

    public static void setTypeLoading(Context context, int typeId, boolean loading) {
        put(context, "is_type_loading_" + typeId, loading);
    }

    public static void saveScrolledPosition(Context context, int typeId, int position) {
        put(context, "scrolled_position" + typeId, position);
    }

    public static String getSearchPageToken(Context context) {
        return prefs(context).getString("youtube_search_page_token", "");
    }

    public static void setSearchPageToken(Context context, String pageToken) {
        put(context, "youtube_search_page_token", pageToken);
    }

    public static void setSearchLoading(Context context, boolean loading) {
        put(context, "is_youtube_searching", loading);
    }

    /** Shows an AdMob banner at the bottom of the activity; the bar shows whether an ad comes or not. */
    public static void loadAdMobBanner(Activity activity, AdView adView, String adUnitId) {
        ViewGroup bannerLayout = activity.findViewById(R.id.bannerLayoutBottom);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new VisibilityAdListener(bannerLayout));
        bannerLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an AdMob interstitial; closing it finishes the activity when asked. */
    public static void loadAdmobInterstitial(Activity activity, InterstitialAd interstitialAd, String adUnitId, boolean finishOnClose) {
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new FinishingAdListener(finishOnClose, activity));
        interstitialAd.loadAd(new AdRequest.Builder().build());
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
