/*
 * Shows one stored entry and lets the user bookmark it, share it or open it. onCreate reads the
 * arguments, and onCreateView binds the views and starts loadEntry. loadEntry reads the entry, its
 * feed title and up to ten related posts on a background thread, then posts them to show on the UI
 * thread. show fills the views and sets entry; until then toggleBookmark does nothing and the menu
 * falls back to the default handling. Bookmark changes update the screen at once and are written
 * on another thread.
 */
package app.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ajirayako.app.R;

import feed.reader.app.MyApplication;

import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.data.model.Entry;
import app.ui.list.RelatedPostsPagerAdapter;
import app.util.AppUtils;

import java.util.List;

/**
 * One entry: its title, date, feed and content at the chosen font size, its bookmark, and its
 * related posts in a carousel. Arguments: "id" (the list's source id), "entry_id", "is_go_home".
 */
public class EntryDetailFragment extends Fragment implements RelatedPostsPagerAdapter.RelatedPostsHost {
    /**
     * Text sizes indexed by the saved font-size setting; a setting of 2, for example, gives 16 for
     * the content and 20 for the title.
     */
    private static final int[] FONT_SIZES = {12, 14, 16, 18, 22};

    public int id;
    public int entryId;
    public boolean isGoHome;
    public Entry entry;

    public TextView titleView;
    public TextView dateView;
    public TextView feedView;
    public ImageView bookmarkView;
    public WebView contentView;
    public ViewPager relatedPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt("id");
            entryId = args.getInt("entry_id");
            isGoHome = args.getBoolean("is_go_home");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_detail, container, false);
        titleView = view.findViewById(R.id.titleTextView);
        dateView = view.findViewById(R.id.dateTextView);
        feedView = view.findViewById(R.id.feed_title);
        bookmarkView = view.findViewById(R.id.bookmark);
        contentView = view.findViewById(R.id.web_view);
        relatedPager = view.findViewById(R.id.related_posts);
        bookmarkView.setOnClickListener(v -> toggleBookmark());
        loadEntry();
        return view;
    }

    private ReaderDao dao() {
        return ((MyApplication) requireContext().getApplicationContext()).getReaderDao();
    }

    private void loadEntry() {
        ReaderDao dao = dao();
        // The DAO is fetched on the main thread before the thread starts, since requireContext
        // throws once the fragment is detached.
        new Thread(() -> {
            Entry loaded = dao.getEntry(entryId);
            // A missing entry leaves the views empty and entry null, so bookmark and menu taps
            // have no effect.
            if (loaded == null) {
                return;
            }
            String feedTitle = dao.getFeedTitle(loaded.feedId);
            List<Entry> related = dao.getRelatedPosts(loaded, 10);
            // The activity can be gone by the time the reads finish; the results are then dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> show(loaded, feedTitle, related));
            }
        }).start();
    }

    public void show(Entry loaded, String feedTitle, List<Entry> related) {
        // The view may have been destroyed between posting and running, which would leave the
        // bound view fields stale.
        if (getView() == null) {
            return;
        }
        entry = loaded;
        // The title is parsed as HTML and only its text is kept, so tags and entities show as
        // plain text; a null title becomes empty.
        titleView.setText(org.jsoup.Jsoup.parse(loaded.title == null ? "" : loaded.title).text());
        dateView.setText(loaded.date);
        feedView.setText(feedTitle);
        showBookmark();
        // Math.min caps the setting at the last index: a setting of 9 uses 22 for the content and
        // 26 for the title.
        int fontSize = FONT_SIZES[Math.min(AppSettings.getEntryFontSize(getActivity()), FONT_SIZES.length - 1)];
        titleView.setTextSize(fontSize + 4);
        contentView.getSettings().setDefaultFontSize(fontSize);
        // Using the entry url as the base lets relative links and images in the content resolve
        // against the article's address.
        contentView.loadDataWithBaseURL(loaded.url, loaded.content == null ? "" : loaded.content, "text/html", "UTF-8", null);
        relatedPager.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        relatedPager.setAdapter(new RelatedPostsPagerAdapter(getActivity(), related, this));
    }

    private void showBookmark() {
        bookmarkView.setAlpha(entry.isBookmarked == 1 ? 1f : 0.3f);
    }

    /** Sets or clears the entry's bookmark. */
    public void toggleBookmark() {
        if (entry == null) {
            return;
        }
        // The bookmark flips in memory and on screen before the write. The id and the new value
        // are copied to locals, so the thread writes what was shown even if entry changes later.
        entry.isBookmarked = entry.isBookmarked == 1 ? 0 : 1;
        showBookmark();
        ReaderDao dao = dao();
        int entryId = entry.id;
        int isBookmarked = entry.isBookmarked;
        new Thread(() -> dao.setBookmarked(entryId, isBookmarked)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (entry == null) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.menu_share) {
            Bundle bundle = AppUtils.createShareBundle(entry.title, entry.url, entry.thumbUrl, entry.url, getString(R.string.scheme_my_app));
            AppUtils.showShareDialog(getActivity(), getChildFragmentManager(), bundle);
            return true;
        } else if (item.getItemId() == R.id.menu_open_in_browser) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
