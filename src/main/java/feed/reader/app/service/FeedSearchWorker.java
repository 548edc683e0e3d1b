/*
 * Searches every stored feed for the query given as input and stores the matches for the search
 * screen. doWork walks the feeds from the dao one at a time, search fetches and parses a single
 * feed, and toSearchEntry copies each kept entry into a search row. All rows are inserted together
 * once every feed has been tried.
 */
package feed.reader.app.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.HttpClientSingleton;
import app.dao.ReaderDao;
import app.data.db.EntrySearchDaoImpl;
import app.data.model.Entry;
import app.data.model.EntrySearch;
import app.data.model.Feed;
import app.feed.parser.FeedParser;

import feed.reader.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks the query ("search_query") up on the feeds' servers and stores what matches in
 * entry_search. A WordPress site is asked through its own search feed; any other feed is fetched
 * and its entries whose title or content hold the query are kept.
 */
public class FeedSearchWorker extends Worker {

    public FeedSearchWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        String query = getInputData().getString("search_query");
        // A missing or empty query ends the work as a success, with nothing fetched or stored.
        if (TextUtils.isEmpty(query)) {
            return Result.success();
        }
        ReaderDao dao = ((MyApplication) getApplicationContext()).getReaderDao();
        List<EntrySearch> results = new ArrayList<>();
        for (Feed feed : dao.getFeeds(null)) {
            // A feed that fails to fetch or parse is logged and skipped, so one bad feed does not
            // lose the matches of the others.
            try {
                results.addAll(search(feed, query));
            } catch (Exception e) {
                timber.log.Timber.w("Search of %s failed: %s", feed.feedUrl, e.getMessage());
            }
        }
        ((EntrySearchDaoImpl) dao.database.entrySearchDao()).insertAll(results);
        return Result.success();
    }

    private List<EntrySearch> search(Feed feed, String query) throws Exception {
        // Server search needs both the WordPress flag set to 1 and a site url; the request is then
        // that site url with the query parameters s=<query> and feed=rss2 added.
        boolean serverSearch = feed.isWordpressJson == 1 && !TextUtils.isEmpty(feed.siteUrl);
        String url = serverSearch
                ? Uri.parse(feed.siteUrl).buildUpon().appendQueryParameter("s", query).appendQueryParameter("feed", "rss2").build().toString()
                : feed.feedUrl;
        List<EntrySearch> found = new ArrayList<>();
        try (Response response = HttpClientSingleton.getInstance().httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer yields no matches for this feed rather than an error.
            if (!response.isSuccessful()) {
                return found;
            }
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            for (Entry entry : new FeedParser().parseStream(feed.id, response.body().byteStream())) {
                String text = (entry.title + " " + entry.content).toLowerCase(Locale.ROOT);
                // The server has already filtered its search feed, so every entry it returns is
                // kept; otherwise matching is a case-insensitive substring test on title plus
                // content, e.g. query "Rain" matches the title "Heavy rain today".
                if (serverSearch || text.contains(lowerQuery)) {
                    found.add(toSearchEntry(entry));
                }
            }
        }
        return found;
    }

    private static EntrySearch toSearchEntry(Entry entry) {
        EntrySearch result = new EntrySearch();
        result.feedId = entry.feedId;
        result.title = entry.title;
        result.author = entry.author;
        result.date = entry.date;
        result.dateMillis = entry.dateMillis;
        result.url = entry.url;
        result.thumbUrl = entry.thumbUrl;
        result.content = entry.content;
        result.excerpt = entry.excerpt;
        result.isUnread = entry.isUnread;
        result.isRecentRead = entry.isRecentRead;
        result.isBookmarked = entry.isBookmarked;
        return result;
    }
}
