/*
 * Runs a pull-to-refresh against a MockWebServer that answers /good with a two-item RSS channel
 * and any other path with 500. The first tab's category gets one feed pointed at /broken and one
 * at /good. The first refresh must still store the good feed's two items despite the failure. A
 * second refresh fetches both feeds again but leaves the unread count at 2, so already stored
 * items are not duplicated.
 */
package feed.reader.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.model.Feed;
import app.testing.Databases;
import app.testing.MainScreen;
import app.testing.Screens;
import app.ui.dialog.FeedListFragment;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedSyncWorkerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void pullToRefreshStoresTheCategoryFeedsEntriesOnceAndAFailingFeedStopsNoOther() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path but /good falls through to the 500 response.
                if (request.getPath().equals("/good")) {
                    return new MockResponse().setBody("<rss><channel>"
                            + "<item><title>Fresh one</title><link>https://example.org/f1</link><pubDate>Mon, 02 Nov 2026 10:00:00 GMT</pubDate><description>One</description></item>"
                            + "<item><title>Fresh two</title><link>https://example.org/f2</link><pubDate>Mon, 02 Nov 2026 09:00:00 GMT</pubDate><description>Two</description></item>"
                            + "</channel></rss>");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        MainScreen screen = new MainScreen();
        FeedListFragment page = screen.page(0);
        // The first category needs at least two feeds, since indexes 0 and 1 are rewritten below.
        List<Feed> feeds = Databases.inBackground(() -> screen.dao.getFeeds(page.feedId));
        Databases.inBackground(() -> {
            screen.dao.database.getOpenHelper().getWritableDatabase().execSQL("UPDATE feed SET feed_url = ? WHERE id = ?", new Object[]{server.url("/broken").toString(), feeds.get(0).id});
            screen.dao.database.getOpenHelper().getWritableDatabase().execSQL("UPDATE feed SET feed_url = ? WHERE id = ?", new Object[]{server.url("/good").toString(), feeds.get(1).id});
            return null;
        });

        page.onRefresh();
        // Two rows and a finished refresh mean the failing feed did not stop the good one.
        assertTrue(Screens.waitFor(() -> page.recyclerView.getChildCount() == 2 && !page.swipeRefresh.isRefreshing()));
        // "Fresh one" has the later pubDate (10:00 against 09:00) and is shown first.
        assertEquals("Fresh one", MainScreen.rowTitle(page.recyclerView, 0));
        assertEquals("Fresh two", MainScreen.rowTitle(page.recyclerView, 1));

        page.onRefresh();
        // 4 requests are two feeds × two refreshes, which shows the second refresh fetched both
        // feeds again.
        assertTrue(Screens.waitFor(() -> server.getRequestCount() == 4 && !page.swipeRefresh.isRefreshing()));
        assertEquals(2, (int) Databases.inBackground(() -> screen.dao.countUnread()));
    }
}
