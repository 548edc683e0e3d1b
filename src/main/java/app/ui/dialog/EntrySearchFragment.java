/*
 * Shows stored feed search results in a paged grid and starts new searches in the background. A
 * query submitted in the action-bar SearchView goes to startSearch, which saves it in query and
 * enqueues a unique WorkManager job carrying it. onActivityCreated pages the entry_search table
 * into viewModel.pagedList, which feeds the adapter, and watches the job's tag to show or hide the
 * progress bar. Tapping a result calls openEntry, which copies the row into the entries table and
 * opens the detail screen. viewModel is only assigned in onActivityCreated, so startSearch, the
 * focus listener and onDestroy depend on that having run first.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.ajirayako.app.R;

import androidx.paging.LivePagedListBuilder;

import app.support.Analytics;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSearchWorker;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.views.RecyclerEmptyErrorView;

import app.dao.ReaderDao;
import app.data.db.EntrySearchDaoImpl;
import app.data.db.EntrySearchDataSourceFactory;
import app.data.model.Category;
import app.data.model.Entry;
import app.data.model.EntrySearch;
import app.widget.GridSpacingItemDecoration;
import app.ui.list.EntrySearchAdapter;
import app.viewmodel.FeedViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class EntrySearchFragment extends Fragment implements EntrySearchAdapter.EntryClickListener {
    /**
     * Created in onActivityCreated; every other method that dereferences it assumes that step has
     * already happened.
     */
    public FeedViewModel viewModel;
    public RecyclerEmptyErrorView entryList;
    public ProgressBar progressBar;
    public EntrySearchAdapter adapter;
    public SearchView searchView;
    /**
     * Latest search text, written by startSearch, the focus listener and state restore; it is
     * saved across recreation, sent to the detail screen and put back into the SearchView.
     */
    public String query;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_search, container, false);
        if (savedInstanceState != null) {
            // getString with a default also returns "" when the saved value was null, which
            // happens if no search had been typed before the save.
            query = savedInstanceState.getString("search_query", "");
        }
        entryList = view.findViewById(R.id.recycler_view_list);
        progressBar = view.findViewById(R.id.progressBar);
        // Passing this fragment as the listener routes item taps to openEntry.
        adapter = new EntrySearchAdapter(getActivity(), R.layout.list_item_entry_compact_tight, EntrySearchFragment.this);
        int numColumns = getResources().getInteger(R.integer.num_entry_columns_compact);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numColumns);
        Resources res = getResources();
        // Reads the same resource as numColumns, so the decoration's span count always matches the
        // layout manager's column count and the spacing lines up per column.
        int gridSpanCount = res.getInteger(R.integer.num_entry_columns_compact);
        int spacing = res.getDimensionPixelSize(R.dimen.entry_card_side_padding);
        int topBottomPadding = res.getDimensionPixelSize(R.dimen.entry_card_top_bottom_padding);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(gridSpanCount, spacing, topBottomPadding, true); // spacing in pixels
        entryList.setLayoutManager(layoutManager);
        entryList.addItemDecoration(spacingItemDecoration);
        entryList.setItemAnimator(new DefaultItemAnimator());
        entryList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called, so the search field would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("search_query", query);
    }

    @Override
    public void onDestroy() {
        viewModel.refreshSources();
        super.onDestroy();
    }

    @Override
    public void openEntry(final EntrySearch feedSearchEntry) {

        try {
            MyApplication application = (MyApplication) getActivity().getApplicationContext();
            ReaderDao dao = application.getReaderDao();
            final EntrySearch savedEntry = dao.getSearchEntryByUrl(feedSearchEntry.url);
            Entry temp = new Entry(savedEntry.feedId, savedEntry.title, savedEntry.author,
                    savedEntry.date, savedEntry.dateMillis, savedEntry.url, savedEntry.thumbUrl,
                    savedEntry.content, makeExcerpt(savedEntry.content), 1, 0, 0);
            // Removing any entry with the same url before inserting keeps one copy when the same
            // result is opened again.
            dao.deleteEntryByUrl(savedEntry.url);
            // A non-positive insert result stops here, before the activity is started.
            if ((dao.insertEntry(temp)) <= 0) {
                return;
            }

            // Read back after the insert so the intent carries the stored row's id rather than the
            // unsaved object's.
            Entry entry = dao.getEntryByUrl(temp.url);
            ArrayList<Category> categories = (ArrayList<Category>) dao.getCategories();
            // The first category's id is sent as the "id" extra; an empty list throws here and the
            // outer catch drops the open.
            int newFeedId = categories.get(0).id;

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        Intent intent = new Intent(getActivity(), EntryDetailActivity.class);
                        intent.putExtra("id", newFeedId);
                        intent.putExtra("entry_id", entry.id);
                        intent.putExtra("entry_image_url", entry.thumbUrl);
                        intent.putExtra("is_single_layout", true);
                        intent.putExtra("search_query", query);
                        Analytics.logItemOpened(getActivity(), entry.title, entry.url, "entry");
                        getActivity().startActivity(intent);
                    } catch (Exception ignore) {
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Caps the HTML at 2048 characters before parsing, takes its plain text, and cuts that to 156
     * characters plus an ellipsis. For example, a 300-character text gives 157 characters. Null,
     * empty or failing input gives "".
     */
    public final String makeExcerpt(String text) {
        String excerpt = "";
        try {
            if (!TextUtils.isEmpty(text)) {
                String html = text.length() > 2048 ? text.substring(0, 2048) : text;
                excerpt = Jsoup.parse(html, "", Parser.htmlParser()).text();
                if (excerpt.length() > 156) excerpt = excerpt.substring(0, 156) + "…";
            }
        } catch (Exception ignore) { }
        return excerpt;
    }

    // Menu
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entry_search, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem action = menu.findItem(R.id.action_search);
        if (action != null) {
            // Expanding at once opens the search field as soon as the screen shows.
            action.expandActionView();
            action.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the field leaves the screen. Returning false stops the collapse
                    // itself, so the field stays open until the activity goes back.
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                    return false;
                }
            });
            searchView = (SearchView) action.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        try {
                            // Trimming means a query of only spaces becomes empty and startSearch
                            // then does nothing.
                            startSearch(EntrySearchFragment.this, query.trim());
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                        // Clearing focus after submit takes the cursor out of the field.
                        if (searchView != null) searchView.clearFocus();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone does nothing; only submit starts a search.
                        return true;
                    }
                });
                searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                    try {
                        // Copying the text on every focus change keeps query current even when the
                        // user never submits, so onSaveInstanceState stores what was typed.
                        query = searchView.getQuery().toString();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    if (hasFocus) {
                        viewModel.refreshSources();
                    }
                });
                if (!TextUtils.isEmpty(query)) {
                    // The second argument submits the restored text, which fires onQueryTextSubmit
                    // and reruns the search after recreation.
                    if (searchView != null) searchView.setQuery(query, true);
                }
            }
        }
    }

    /**
     * Static, and takes the fragment explicitly. A null or empty query does nothing. Otherwise it
     * records the query, refreshes the view model and enqueues the worker job.
     */
    public static void startSearch(EntrySearchFragment listFragment, String query) {
        if (!TextUtils.isEmpty(query)) {
            listFragment.query = query;
            listFragment.viewModel.refreshSources();
            Context applicationContext = listFragment.viewModel.getApplication().getApplicationContext();
            try {
                Map<String, String> args = new HashMap<>();
                args.put("search_query", query);
                // Copied into a HashMap of Objects because Data.Builder.putAll takes a Map with
                // Object values.
                Data inputData = new Data.Builder().putAll(new HashMap<String, Object>(args)).build();
                // one tagged search job; a new query replaces the running one
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FeedSearchWorker.class);
                builder.setInputData(inputData);
                // This tag must match the one observed in onActivityCreated, or the progress bar
                // never reacts.
                builder.addTag("tag_x_feed_search_work");
                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();
                WorkManager workManager = WorkManager.getInstance(applicationContext);
                workManager.beginUniqueWork("feed_x_search_work_name", ExistingWorkPolicy.REPLACE, workRequest).enqueue();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            // Logged even when building or enqueueing the job threw, since that catch only prints
            // the trace.
            Analytics.logSearch(listFragment.getActivity(), query);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        // pages the stored search results, one row per url
        EntrySearchDaoImpl searchDao = (EntrySearchDaoImpl) viewModel.repository.database.entrySearchDao();
        // GROUP BY url collapses rows repeated by several searches. date_millis only orders rows
        // whose ids are equal. The 0 is the count of bound arguments, since the SQL has no
        // placeholders.
        RoomSQLiteQuery searchQuery = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search GROUP BY url ORDER BY id, date_millis DESC",
                0);
        EntrySearchDataSourceFactory dataSource = new EntrySearchDataSourceFactory(searchDao, searchQuery);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // Pages hold 20 rows each.
        configBuilder.setPageSize(20);
        PagedList.Config config = configBuilder.build();
        // Pages load on the view model's single executor instead of the paging library's default.
        Executor fetchExecutor = viewModel.taskRunner.singleExecutor;
        LiveData pagedList = new LivePagedListBuilder(dataSource, config)
                .setFetchExecutor(fetchExecutor).build();
        // Each new PagedList is posted into the view model's mediator, so observers of
        // viewModel.pagedList receive it.
        viewModel.pagedList.addSource(pagedList, (Observer<PagedList>) viewModel.pagedList::postValue);

        viewModel.pagedList.observe(getViewLifecycleOwner(), result -> {
            if (result != null && adapter != null) {
                // The adapter's differ compares the new list with the shown one and animates only
                // the changes.
                adapter.differ.submitList(result);
            }
        });

        viewModel.workManager.getWorkInfosByTagLiveData("tag_x_feed_search_work").observe(getViewLifecycleOwner(), workInfos -> {
            if (workInfos != null && !workInfos.isEmpty()) {
                // Only the first WorkInfo for the tag is checked. An empty list leaves the bar as
                // it is, and INVISIBLE keeps the bar's space in the layout.
                if (!workInfos.get(0).getState().isFinished()) {
                    if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                } else {
                    if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

    }
}
