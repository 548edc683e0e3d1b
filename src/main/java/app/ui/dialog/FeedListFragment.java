/*
 * Shows the entries of one feed, one category, all feeds or the bookmarks as a paged list, and
 * starts the refresh and search work behind it. onCreateView reads the position, id and category
 * flag and builds the entry adapter. onViewCreated then attaches that adapter to the grid, either
 * alone or wrapped in a MoPub ad adapter. onActivityCreated picks a Room query from the stored
 * search state, view mode and sort order, and routes its PagedList through the view model's
 * mediator into the adapter. Refresh and search run as WorkManager jobs tagged with the id, and
 * observers of those tags turn the swipe-refresh spinner on and off. When ads are mixed in, list
 * positions and entry positions differ, so code that maps between them goes through the ad
 * adapter.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;
import feed.reader.app.ui.activities.EntrySearchActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.views.RecyclerEmptyErrorView;

import app.AdConfig;
import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.support.Analytics;
import app.data.db.AllEntriesAscFactory;
import app.data.db.AllEntriesFactory;
import app.data.db.EntryDaoImpl;
import app.data.db.BookmarkedEntriesAscFactory;
import app.data.db.BookmarkedEntriesFactory;
import app.data.db.CategoryEntriesAscFactory;
import app.data.db.CategoryEntriesFactory;
import app.data.db.FtsBookmarkedEntriesFactory;
import app.data.db.FtsEntriesFactory;
import app.data.db.UnreadCategoryEntriesAscFactory;
import app.data.db.UnreadCategoryEntriesFactory;
import app.data.db.UnreadEntriesAscFactory;
import app.data.db.UnreadEntriesFactory;
import app.data.model.Entry;
import app.ui.callback.ListCallbacks;
import app.ui.list.EntryListAdapter;
import app.util.AppUtils;
import app.viewmodel.EntryListViewModel;
import app.widget.GridSpacingItemDecoration;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A Fragment showing the entries of a feed, a category, all items or the bookmarks as a paged list,
 * optionally mixed with native ads.
 */
public class FeedListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, EntryListAdapter.OnEntryActionListener {

	/**
	 * Filled from the arguments or the saved state in onCreateView. Position 2 selects the
	 * bookmarked queries and position 1 with isCategory false is treated as all items. When
	 * isCategory is true, feedId is bound as a category_id in the queries.
	 */
	public int position, feedId;
	public boolean isCategory;

	/**
	 * Holds the last query taken from the search view, so repeated text changes that trim to the
	 * same value are ignored; onActivityCreated overwrites it with the stored query.
	 */
	public String searchQuery = "";

	/**
	 * Set in onActivityCreated and null before then, which is why the search and refresh paths
	 * check it.
	 */
	public EntryListViewModel viewModel;
	public RecyclerEmptyErrorView recyclerView;
	/**
	 * Built in onCreateView, before onViewCreated wraps it or attaches it.
	 */
	public EntryListAdapter adapter;
	public SwipeRefreshLayout swipeRefresh;

	public View emptyView;
	/**
	 * Stays null when the host does not implement ListCallbacks, because onAttach swallows the
	 * failed cast.
	 */
	public ListCallbacks listener;
	// The search work followed now; a new query's work replaces it.
	public LiveData<List<WorkInfo>> searchWorkInfos;

	/**
	 * Non-null only when ad setup reached its constructor; its presence is what makes loadAds,
	 * getEntry and the list-position restore translate positions.
	 */
	public MoPubRecyclerAdapter adRecyclerAdapter;
	public RequestParameters adRequestParameters;

	/**
	 * Registered in onViewCreated and removed in onDestroyView, so it only acts while a view
	 * exists; the added and detached checks also skip events while the fragment is leaving.
	 */
	public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {

		String[] keys = { "toolbar_clicked" };

		// Scroll the list back to the top when the toolbar is clicked.
		if ( isAdded() && !isDetached() && !isRemoving() && Arrays.asList( keys ).indexOf(key) != -1 && "toolbar_clicked".equals( key ) )
		{
			RecyclerView list = recyclerView;
			if( null != list ) list.scrollToPosition(0);
		}
	};

	/**
	 * The three keys written here are the same ones onCreateView reads and onSaveInstanceState
	 * writes back.
	 */
	public static FeedListFragment newInstance(int position, int id, boolean isCategory ) {
        FeedListFragment fragment = new FeedListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", id);
        args.putBoolean("is_category", isCategory);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment gets no onPrepareOptionsMenu or onOptionsItemSelected calls,
		// so search, refresh and mark-all-as-read would not work.
		setHasOptionsMenu(true);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Saved state wins over the arguments; it holds the same three keys plus the query, which
		// onActivityCreated replaces from preferences anyway.
		if (savedInstanceState != null) {

			position = savedInstanceState.getInt("position");
			feedId = savedInstanceState.getInt("id");
			isCategory = savedInstanceState.getBoolean("is_category");
			searchQuery = savedInstanceState.getString("search_query");
        }
        else {
			Bundle args = getArguments();
			if (args != null) {
				position = args.getInt( "position" );
				feedId = args.getInt( "id" );
				isCategory = args.getBoolean( "is_category" );
            }
        }

		View fragmentView = inflater.inflate(feed.reader.app.R.layout.fragment_entry_list, container, false);

		swipeRefresh = fragmentView.findViewById(feed.reader.app.R.id.swipe_refresh_layout);
		recyclerView = fragmentView.findViewById(feed.reader.app.R.id.entry_list);
		emptyView = fragmentView.findViewById(feed.reader.app.R.id.empty_view);

		if( null != swipeRefresh )
		{ swipeRefresh.setColorSchemeResources( AppUtils.getRefreshColorRes( getActivity(), true ) );
			swipeRefresh.setProgressBackgroundColorSchemeResource( AppUtils.getRefreshColorRes( getActivity(), false ) );
			swipeRefresh.setOnRefreshListener( this ); }

		// Any layout type other than the two named ones falls back to the large item; setupLayout
		// makes the same three-way choice for the column count, so the two must stay in step.
		String layoutType = AppSettings.getLayoutType( getActivity() );
		int layoutResId;

		if ("layout_type_list".equals( layoutType ))          layoutResId = feed.reader.app.R.layout.list_item_entry_compact;
		else if ("layout_type_double".equals( layoutType ))    layoutResId = feed.reader.app.R.layout.list_item_entry_compact_media;
		else                                                   layoutResId = feed.reader.app.R.layout.list_item_entry_large;

		adapter = new EntryListAdapter( getActivity(), layoutResId, this );

		return fragmentView;
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach( context );

		// A host that is not a ListCallbacks throws ClassCastException here, and it is dropped so
		// the fragment still attaches.
		try { listener = ( ListCallbacks ) context; }
		catch ( Exception ignored ) {}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		String query = "";
		super.onActivityCreated(savedInstanceState);

		// Scoped to the fragment, not its view, so the view model and its mediator outlive a view
		// recreation; this is why the old paged source is removed further down.
		EntryListViewModel viewModel = new ViewModelProvider( this ).get( EntryListViewModel.class );
		this.viewModel = viewModel;

		FragmentActivity activity = getActivity();

		// Search state stored by the search view.
		boolean isSearch;
		// A failed preference read counts as not searching, so the normal view-mode queries are
		// used.
		try {
			isSearch = PreferenceManager.getDefaultSharedPreferences( getActivity() ).getBoolean( "is_search", false );
		} catch ( Exception e ) {
			e.printStackTrace();
			isSearch = false;
		}

		String storedQuery;
		try {
			storedQuery = PreferenceManager.getDefaultSharedPreferences( getActivity() ).getString( "search_query", "" );
		} catch ( Exception e ) {
			e.printStackTrace();
			storedQuery = "";
		}

		// Pick the entry source for the current search, filter and sort order.
		DataSource.Factory<Integer, Entry> factory;

		// An active search with a non-empty stored query takes precedence over view mode and sort
		// order. The query is bound as the full-text MATCH argument, and position 2 limits matches
		// to bookmarked entries; results are always newest first.
		if( isSearch && !TextUtils.isEmpty( storedQuery )) {
			if( 2 == position ) {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
						1 );
				if( storedQuery == null ) statement.bindNull( 1 );
				else statement.bindString( 1, storedQuery );
				factory = new FtsBookmarkedEntriesFactory( entryDao, statement );
			}
			else {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
						1 );
				if( storedQuery == null ) statement.bindNull( 1 );
				else statement.bindString( 1, storedQuery );
				factory = new FtsEntriesFactory( entryDao, statement );
			}
		}
		else if( "all_entries".equals( AppSettings.getViewMode( activity ))) {
			// Oldest-first orders by date_millis ascending and breaks ties by id descending, so
			// two entries with date_millis 1000 and ids 5 and 9 come as 9 then 5.
			if( AppSettings.isOldestFirst( activity )) {
				if( 2 == position ) {
					EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
					RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC",
							0 );
					factory = new BookmarkedEntriesAscFactory( entryDao, statement );
				}
				else if( isCategory ) {
					EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
					RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
							1 );
					// The category id is bound into the subquery, so only entries whose feed
					// belongs to that category are paged.
					statement.bindLong( 1, feedId );
					factory = new CategoryEntriesAscFactory( entryDao, statement );
				}
				else {
					EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
					RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis, id DESC",
							0 );
					factory = new AllEntriesAscFactory( entryDao, statement );
				}
			}
			else if( 2 == position ) {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id",
						0 );
				factory = new BookmarkedEntriesFactory( entryDao, statement );
			}
			else if( isCategory ) {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
						1 );
				statement.bindLong( 1, feedId );
				factory = new CategoryEntriesFactory( entryDao, statement );
			}
			else {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis DESC, id",
						0 );
				factory = new AllEntriesFactory( entryDao, statement );
			}
		}
		else if( AppSettings.isOldestFirst( activity )) {
			if( isCategory ) {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
						1 );
				statement.bindLong( 1, feedId );
				factory = new UnreadCategoryEntriesAscFactory( entryDao, statement );
			}
			else {
				EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
				RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC",
						0 );
				factory = new UnreadEntriesAscFactory( entryDao, statement );
			}
		}
		else if( isCategory ) {
			EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
			RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
					1 );
			statement.bindLong( 1, feedId );
			factory = new UnreadCategoryEntriesFactory( entryDao, statement );
		}
		else {
			EntryDaoImpl entryDao = (EntryDaoImpl) viewModel.repository.database.entryDao();
			RoomSQLiteQuery statement = RoomSQLiteQuery.acquire( "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id",
					0 );
			factory = new UnreadEntriesFactory( entryDao, statement );
		}

		// Pages of 20 rows are loaded on the view model's single executor, which keeps database
		// reads off the main thread and runs them one after another.
		PagedList.Config config = new PagedList.Config.Builder().setPageSize( 20 ).build();
		LiveData<PagedList<Entry>> liveData = new LivePagedListBuilder<>( factory, config )
				.setFetchExecutor( viewModel.taskRunner.singleExecutor )
				.build();

		MediatorLiveData<PagedList<Entry>> pagedEntries = viewModel.pagedList;
		// The paged source replaces the one a former view added to the view model's mediator,
		// which forwards every new PagedList to the observer below.
		if( null != viewModel.pagedSource ) { pagedEntries.removeSource( viewModel.pagedSource ); }
		viewModel.pagedSource = liveData;
		pagedEntries.addSource( liveData, pagedEntries::setValue );

		// The stored query is reread so searchQuery matches the text the search view last stored;
		// on a failed read it becomes an empty string.
		try {
			query = PreferenceManager.getDefaultSharedPreferences( getActivity() ).getString( "search_query", "" );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		this.searchQuery = query;

		// Bound to the view lifecycle, so a recreated view registers a new observer and the old
		// one is dropped with its view; null lists are skipped.
		viewModel.pagedList.observe( getViewLifecycleOwner(), pagedList -> {

			if( null == pagedList ) { return; }

			if ( null != adapter ) adapter.entries.submitList( pagedList );
		});

		// Show the refreshing bar while the refresh work runs.
		String refreshWorkTag = "tag_feed_refresh_work" + this.feedId;
		viewModel.workManager.getWorkInfosByTagLiveData( refreshWorkTag )
				.observe( getViewLifecycleOwner(), workInfoList -> {
					if( workInfoList != null && !workInfoList.isEmpty() ) {
						if( !workInfoList.get( 0 ).getState().isFinished() ) {
							if( null != swipeRefresh && !swipeRefresh.isRefreshing() )
							{ swipeRefresh.postOnAnimationDelayed(() -> { if( null != swipeRefresh ) { swipeRefresh.setRefreshing( true ); }}, 150 ); }
						}
						else {
							AppSettings.setCategoryRefreshed( getActivity(), this.feedId, true );
							stopRefreshDelayed();
						}
					}
				});

		// The initial call passes true, so refresh enqueues work only for the all-items case that
		// has not been refreshed yet.
		refresh(true);
	}

	/**
	 * Observer for the search work's tag: it shows the spinner while the first WorkInfo is
	 * unfinished. Once that work ends, it stops the spinner and, 500 ms later, calls
	 * onSearchFinished on the host, which is cast to MainActivity and so must be one.
	 */
	public void onRefreshWorkChanged(List<WorkInfo> workInfoList ) {

		if( null == workInfoList ) { return; }

		boolean isListEmpty = workInfoList.isEmpty();

		if( isListEmpty ) { return; }

		WorkInfo workInfo = workInfoList.get( 0 );
		WorkInfo.State refreshState = workInfo.getState();

		boolean isWorkFinished = refreshState.isFinished();

		if( !isWorkFinished ) {

			if( null != swipeRefresh && !swipeRefresh.isRefreshing() )
			{ swipeRefresh.postOnAnimationDelayed(() -> { if( null != swipeRefresh ) { swipeRefresh.setRefreshing( true ); }}, 150 ); }
		}
		else {

			stopRefreshDelayed();

			if( null != getActivity() ) {
				MainActivity mainActivity = ( MainActivity ) getActivity();
				int delayMillis = ( int ) TimeUnit.MILLISECONDS.toMillis( 500 );
				// The Handler is created on the thread delivering LiveData updates, the main
				// thread, so onSearchFinished runs there.
				new Handler().postDelayed( mainActivity::onSearchFinished, delayMillis );
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes the same keys onCreateView reads back when the view is recreated.
		savedInstanceState.putInt("position", position);
		savedInstanceState.putInt("id", feedId);
		savedInstanceState.putBoolean("is_category", isCategory);
		savedInstanceState.putString("search_query", searchQuery);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(feed.reader.app.R.id.action_search);

		if (menuItem != null) {
			SearchView searchView = (SearchView) menuItem.getActionView();

			if (searchView != null) {
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						// Returning false leaves submit handling to the search view; the search
						// itself is started from text changes.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String query) {
						// After trimming, a change that only adds or removes outer spaces, such as
						// "news" to "news ", equals searchQuery and starts no new search.
						query = query.trim();
						if (!searchQuery.equals(query)) {
							searchQuery = query;
							// The flag and query are stored in preferences because
							// onActivityCreated reads them there to choose the full-text query.
							AppSettings.setIsSearch(getActivity(), true);
							AppSettings.setSearchQuery(getActivity(), searchQuery );
							String currentQuery = searchQuery;
							if( null != getActivity() ) ((MainActivity) getActivity()).setToolbarTitle("", currentQuery);

							if( null != viewModel )
							{
								// Follow the search work to show its progress.
								Observer<List<WorkInfo>> observer = workInfoList -> onRefreshWorkChanged( workInfoList );
								String searchWorkTag = "tag_feed_search_work" + feedId;
								// Observers on the previous search LiveData are removed first so
								// only the current tag drives the spinner. This observer follows
								// the fragment's lifecycle, not the view's.
								if( null != searchWorkInfos ) { searchWorkInfos.removeObservers( FeedListFragment.this ); }
								searchWorkInfos = viewModel.workManager.getWorkInfosByTagLiveData( searchWorkTag );
								searchWorkInfos.observe( FeedListFragment.this, observer );

								int searchFeedId = feedId;
								String searchText = searchQuery;
								Context applicationContext = viewModel.getApplication().getApplicationContext();
								try {
									Data inputData = new Data.Builder()
											.putInt( "id", searchFeedId )
											.putBoolean( "is_search", true )
											.putString( "search_query", searchText )
											.build();
									OneTimeWorkRequest searchRequest = new OneTimeWorkRequest.Builder( FeedSyncWorker.class )
											.setInputData( inputData )
											.addTag( "tag_feed_search_work" + searchFeedId )
											.build();
									// The unique name includes the feed id and uses REPLACE, so a
									// new query for the same feed replaces its pending search
									// work. The tag added to the request is the one observed
									// above, which is how progress reaches onRefreshWorkChanged.
									WorkManager.getInstance( applicationContext )
											.beginUniqueWork( "feed_search_work_name" + searchFeedId, ExistingWorkPolicy.REPLACE, searchRequest )
											.enqueue();
								} catch ( Exception e ) { e.printStackTrace(); }

								Analytics.logSearch( getActivity(), searchQuery );
							}
						}
						// The options menu is invalidated on every text change, including ones
						// ignored above.
						if( null != getActivity() ) getActivity().invalidateOptionsMenu();
						return false;
					}
				});
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Registered with each view and removed in onDestroyView.
		AppSettings.registerPreferenceListener( getActivity(), preferenceChangeListener );

		// Categories show native ads only when the remote config allows it.
		boolean isTimeToAddAds = !isCategory || FirebaseRemoteConfig.getInstance().getBoolean( "show_natives_in_entry_list_categories" );

		if( !isTimeToAddAds ) { setupLayout( adapter ); } else
		{
			try {
				FragmentActivity activity = getActivity();

				// Server positioning leaves where ad rows go to the ad server, so entries' list
				// positions are only known through the ad adapter.
				MoPubNativeAdPositioning.MoPubServerPositioning adPositioning = MoPubNativeAdPositioning.serverPositioning();

				Set<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of (
						RequestParameters.NativeAdAsset.TITLE,
						RequestParameters.NativeAdAsset.TEXT,
						RequestParameters.NativeAdAsset.ICON_IMAGE,
						RequestParameters.NativeAdAsset.MAIN_IMAGE,
						RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

				adRequestParameters = new RequestParameters.Builder()
						.location(null)
						.keywords("")
						.desiredAssets(desiredAssets)
						.build();

				// The ad adapter wraps the entry adapter and inserts ad rows between its items,
				// shifting every later position.
				adRecyclerAdapter = new MoPubRecyclerAdapter( activity, adapter, adPositioning );

				// Facebook
				final String layoutType = AppSettings.getLayoutType(getActivity());
				// The double layout uses the media variant of each ad layout, matching its media
				// item layout.
				int adListViewLayoutId = ( "layout_type_double".equals(layoutType))
						? feed.reader.app.R.layout.native_ad_list_item_facebook_media
						: feed.reader.app.R.layout.native_ad_list_item_facebook;

				FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
						new FacebookAdRenderer.FacebookViewBinder.Builder( adListViewLayoutId )
								.textId( feed.reader.app.R.id.native_ad_body )
								.mediaViewId( feed.reader.app.R.id.native_ad_media )
								.adIconViewId( feed.reader.app.R.id.native_ad_icon )
								.adChoicesRelativeLayoutId( feed.reader.app.R.id.ad_choices_container )
								.advertiserNameId( feed.reader.app.R.id.native_ad_title )
								.callToActionId( feed.reader.app.R.id.native_ad_call_to_action )
								.build()
				);

				// Google AdMob
				int admobListLayoutId;
				if( "layout_type_double".equals( layoutType ) ) admobListLayoutId = feed.reader.app.R.layout.native_ad_list_item_admob_media;
				else                                            admobListLayoutId = feed.reader.app.R.layout.native_ad_list_item_admob;

				MediaViewBinder admobViewBinder = new MediaViewBinder.Builder( admobListLayoutId )
						.mediaLayoutId( feed.reader.app.R.id.native_media_layout )
						.iconImageId( feed.reader.app.R.id.native_icon_image )
						.titleId( feed.reader.app.R.id.native_title )
						.textId( feed.reader.app.R.id.native_text )
						.callToActionId( feed.reader.app.R.id.native_cta )
						.build();

				GooglePlayServicesAdRenderer adMobAdSenseAdRenderer = new GooglePlayServicesAdRenderer( admobViewBinder );

				// MoPub video native ads
				int videoListLayoutId;		if( "layout_type_double".equals( layoutType ) ) videoListLayoutId = feed.reader.app.R.layout.native_ad_video_list_mopub_media;
				else                                                                            videoListLayoutId = feed.reader.app.R.layout.native_ad_video_list_mopub;

				MediaViewBinder videoViewBinder = new MediaViewBinder.Builder( videoListLayoutId )
						.titleId( feed.reader.app.R.id.native_title )
						.textId( feed.reader.app.R.id.native_text )
						.mediaLayoutId( feed.reader.app.R.id.native_media_layout )
						.iconImageId( feed.reader.app.R.id.native_icon_image )
						.callToActionId( feed.reader.app.R.id.native_cta )
						.privacyInformationIconImageId( feed.reader.app.R.id.native_privacy_information_icon_image )
						.build();

				MoPubVideoNativeAdRenderer videoNativeAdRenderer = new MoPubVideoNativeAdRenderer( videoViewBinder );

				// MoPub static native ads
				int staticListLayoutId;		if( "layout_type_double".equals( layoutType ) ) staticListLayoutId = feed.reader.app.R.layout.native_ad_static_list_mopub_media;
				else                                                                            staticListLayoutId = feed.reader.app.R.layout.native_ad_static_list_mopub;

				ViewBinder staticViewBinder = new ViewBinder.Builder( staticListLayoutId )
						.titleId( feed.reader.app.R.id.native_title )
						.textId( feed.reader.app.R.id.native_text )
						.mainImageId( feed.reader.app.R.id.native_main_image )
						.iconImageId( feed.reader.app.R.id.native_icon_image )
						.callToActionId( feed.reader.app.R.id.native_cta )
						.privacyInformationIconImageId( feed.reader.app.R.id.native_privacy_information_icon_image )
						.build();

				MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer( staticViewBinder );

				// Four renderers are registered, one for each kind of native ad built above.
				adRecyclerAdapter.registerAdRenderer( facebookAdRenderer );
				adRecyclerAdapter.registerAdRenderer( adMobAdSenseAdRenderer );
				adRecyclerAdapter.registerAdRenderer( videoNativeAdRenderer );
				adRecyclerAdapter.registerAdRenderer( adRenderer );

				// The ad adapter is attached to the list before ads are first requested. Any
				// exception during setup falls back to the plain entry adapter with no ads.
				setupLayout( adRecyclerAdapter ); loadAds( true );
			}
			catch ( Exception ignored ) { setupLayout( adapter ); }
		}
	}

	/**
	 * Column count comes from an integer resource chosen by the same layout type as the item
	 * layout, and the spacing decoration uses that count. Each call adds another decoration, so
	 * this runs once per view.
	 */
	public final void setupLayout(RecyclerView.Adapter adapter) {

		Resources res = getResources();
		int columnCount;
		final String layoutType = AppSettings.getLayoutType(getActivity());

		if("layout_type_list".equals(layoutType)) columnCount = res.getInteger( feed.reader.app.R.integer.num_entry_columns_compact );
		else if("layout_type_double".equals(layoutType)) columnCount = res.getInteger( feed.reader.app.R.integer.num_entry_columns_compact_media );
		else columnCount = res.getInteger( feed.reader.app.R.integer.num_entry_columns_large );

		GridLayoutManager gridLayoutManager = new GridLayoutManager( getActivity(), columnCount );

		GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration( columnCount, res.getDimensionPixelSize( feed.reader.app.R.dimen.entry_card_side_padding ),
				res.getDimensionPixelSize( feed.reader.app.R.dimen.entry_card_top_bottom_padding ), true );

		recyclerView.setLayoutManager( gridLayoutManager );
		recyclerView.addItemDecoration( itemDecoration );

		recyclerView.setItemAnimator( new DefaultItemAnimator() );

		recyclerView.setAdapter( adapter );

		// Set after the adapter so the empty view follows the attached adapter's item count.
		recyclerView.setEmptyView(emptyView);
	}

	/**
	 * With false, as from swipe or the menu, ads are refreshed and a feed refresh is always
	 * enqueued. With true, as on first load, only position 1 with isCategory false is considered.
	 * It is refreshed only when its stored flag is false; a failed preference read leaves the flag
	 * true, so nothing is enqueued.
	 */
	public final void refresh(boolean stopRefresh) {

		if( !stopRefresh ) loadAds( false );

		if(viewModel != null) {
			if (stopRefresh) {
				// On the first load, "All items" is refreshed only when it was not refreshed before.
				if (1 == position && !isCategory) {
					FragmentActivity activity = getActivity(); int feedId = this.feedId;
					boolean is_category_refreshed = true;
					try {
						is_category_refreshed = PreferenceManager.getDefaultSharedPreferences( activity )
								.getBoolean( "is_category_refreshed_" + feedId, false);
					} catch ( Exception e ) { e.printStackTrace(); }
					if( !is_category_refreshed )
					{ viewModel.enqueueFeedRefresh( this.feedId, isCategory ); }
				}
			} else viewModel.enqueueFeedRefresh( this.feedId, isCategory );
		}
	}

	/**
	 * The 250 ms delay lets a spinner that was just shown be hidden after it appears; the null
	 * check is repeated because the view may be gone when the runnable runs.
	 */
	public final void stopRefreshDelayed() {
		if( null != swipeRefresh ) {
			swipeRefresh.postOnAnimationDelayed(() -> { if( null != swipeRefresh ) { swipeRefresh.setRefreshing( false ); }}, 250 );
		}
	}

	/**
	 * Does nothing without an ad adapter. The first call loads ads and later calls refresh them,
	 * each with request parameters when they were built. All failures are printed and swallowed.
	 */
	public final void loadAds(boolean isFirstTime) {

		try {
			if( adRecyclerAdapter != null ) {

				String moPubAdUnit = AdConfig.getNativeAdUnitId();
				final String layoutType = AppSettings.getLayoutType(getActivity());

				// The double layout uses its own ad unit from the remote config.
				if( "layout_type_double".equals( layoutType ))
				{
					// A blank remote value is replaced by a single space, so the ad call always
					// gets a non-empty unit id for the double layout.
					String tinyAdUnit = FirebaseRemoteConfig.getInstance().getString( "mopub_native_id_entry_list_tiny" );
					if (TextUtils.isEmpty(tinyAdUnit.trim())) tinyAdUnit = " ";

					moPubAdUnit = tinyAdUnit;
				}

				if (isFirstTime) {
					if ( adRequestParameters != null ) { adRecyclerAdapter.loadAds( moPubAdUnit, adRequestParameters ); }
					else                               { adRecyclerAdapter.loadAds( moPubAdUnit ); }
				}
				else
				{
					if ( adRequestParameters != null ) {
						adRecyclerAdapter.refreshAds (
								moPubAdUnit,
								adRequestParameters
						);
					}
					else {
						adRecyclerAdapter.refreshAds(moPubAdUnit);
					}
				}
			}
		}
		catch ( Exception ex ) { ex.printStackTrace(); }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();

		if (itemId == feed.reader.app.R.id.action_mark_all_as_read) {
			// The counts and title are read on a new thread. The dialog is shown on the UI thread
			// only when there is at least one unread entry, and the update runs on yet another
			// thread after OK. The fragment may detach at any step, which is why getActivity is
			// checked again.
			new Thread( () -> {
				try {
					if( null == getActivity() ) return;

					ReaderDao dao = ((MyApplication) getActivity().
							getApplicationContext()).getReaderDao();

					int unreadCount;
					String title = AdConfig.getDefaultTitle();
					SimpleSQLiteQuery markAllAsReadQuery;

					if (isCategory)
					{
						// For a category the dialog title is the category's title and both the
						// count and the update are limited to feeds in that category.
						title = dao.getCategory( feedId ).title;
						unreadCount = dao.countUnreadInCategory( feedId );
						String whereCategory = " WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?)";
						markAllAsReadQuery = new SimpleSQLiteQuery( "UPDATE entries SET is_unread = 0" + whereCategory, new Object[]{ feedId });
					}
					else
					{
						// Outside a category the count and update cover every entry, whatever the
						// position; only the title depends on it.
						if ( 1 == position ) { title = getString( feed.reader.app.R.string.nav_drawer_all_items ); }
						else if ( 2 == position ) { title = getString( feed.reader.app.R.string.nav_drawer_bookmarks ); }

						unreadCount = dao.countUnread();
						markAllAsReadQuery = new SimpleSQLiteQuery( "UPDATE entries SET is_unread = 0" );
					}

					if( unreadCount > 0 && null != getActivity() ) {

						String finalTitle = title;
						SimpleSQLiteQuery finalMarkAllAsReadQuery = markAllAsReadQuery;

						getActivity().runOnUiThread( () -> {

							AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
							builder.setTitle( finalTitle );

							String message = getResources().getString(feed.reader.app.R.string.message_mark_all_as_read_question, getString( feed.reader.app.R.string.action_mark_all_as_read ));
							builder.setMessage( message );

							builder.setPositiveButton( feed.reader.app.R.string.ok, ( dialogInterface, i ) -> {

								new Thread( () -> {
									try {
										EntryDaoImpl entryDao = (EntryDaoImpl) dao.database.entryDao();
										entryDao.__db.assertNotSuspendingTransaction();
										// The update runs through a cursor that is moved to its
										// first row. The finally block closes that cursor even
										// when reading it fails.
										Cursor cursor = DBUtil.query( entryDao.__db, finalMarkAllAsReadQuery, false, null );

										try {
											if ( cursor.moveToFirst() ) cursor.getInt( 0 );
										} finally {
											cursor.close();
										}

										// URLs from getReadUrls are passed to markUnread with 0
										// only when there are any.
										List<String> urls = dao.getReadUrls();

										if( !urls.isEmpty() ) {
											dao.markUnread( 0, urls );
										}

									} catch ( Exception e ) { e.printStackTrace(); }
								}).start();

							});

							builder.setNegativeButton( feed.reader.app.R.string.cancel, null );
							builder.show(); });
					}
				}
				catch ( Exception ex ) { ex.printStackTrace(); }

			}).start();

			return true;

		} else if (itemId == feed.reader.app.R.id.menu_refresh) {
			// Same path as a swipe: ads are refreshed and a feed refresh is always enqueued.
			refresh(false);
			return true;

		} else if (itemId == feed.reader.app.R.id.action_search) {

			try {
				// Returning false when detached leaves the item unhandled instead of starting an
				// activity without a context.
				if ( null == getActivity() ) return false;
				Intent intent = new Intent();
				intent.setClass(getActivity(), EntrySearchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				getActivity().startActivity(intent);
			} catch ( Exception ex ) { ex.printStackTrace(); }

			return true;
		}

		return false;
	}

	@Override
	public void onDestroyView() {

		// The ad adapter is destroyed with the view it is attached to; onViewCreated builds a new
		// one for the next view.
		if( adRecyclerAdapter != null ) { adRecyclerAdapter.destroy(); }

		// Pairs with the register call in onViewCreated, so a preference change cannot scroll a list
		// whose view is gone.
		AppSettings.unregisterPreferenceListener( getActivity(), preferenceChangeListener );

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Clears the spinner after 250 ms on each resume, so one left showing while the fragment
        // was in the background is hidden.
        stopRefreshDelayed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only for request code 101 and only when the remote single-detail flag is off. The
		// list is restored after one second so the list has time to settle first.
		if (requestCode == 101 ) {
			if( !FirebaseRemoteConfig.getInstance().getBoolean( "show_single_entry_detail_layout" ) ) {
				new Handler().postDelayed(() -> {

					// Restore the list position the user left, when enabled.
					if ( FirebaseRemoteConfig.getInstance().getBoolean( "is_restore_list_state" ))
					{
						FragmentActivity activity = getActivity();
						int feedId = this.feedId;
						int i;
						try {
							// The position is stored per id, so each feed or category keeps its
							// own value; a failed read restores position 0.
							i = PreferenceManager.getDefaultSharedPreferences( activity ).getInt( "current_list_position" + feedId, 0 );
						} catch ( Exception exception ) {
							exception.printStackTrace();
							i = 0;
						}

						// The stored position does not count ads.
						try { if ( null != adRecyclerAdapter ) i = adRecyclerAdapter.getAdjustedPosition( i ); } catch ( Exception exception ) { exception.printStackTrace(); }
						RecyclerView list = recyclerView;
						if( null != list ) list.scrollToPosition( i );

						// Resetting the stored value to 0 after scrolling means the saved position
						// is applied only once.
						AppSettings.setListPosition( getActivity(), this.feedId, 0 );
					}

				}, TimeUnit.SECONDS.toMillis(1));
			}
		}
	}

	@Override
	public void onRefresh() {
		// A swipe always enqueues a feed refresh and refreshes ads; the spinner is turned off by
		// the refresh work observer.
		refresh(false);
	}

	/**
	 * @return the entry shown at the given list position, which may include ads, or null
	 */
	public final Entry getEntry(int currentPosition) {

		// With ads, the list position is first mapped back to the entry adapter's position, so
		// list position 5 with one ad row above it reads entry 4. Any exception, in the mapping or
		// the lookup, is printed. A failed mapping leaves the position unchanged, and a failed
		// lookup makes the method return null.
		Entry entry = null;

		try {
			try {
				if ( null != adRecyclerAdapter ) currentPosition = adRecyclerAdapter.getOriginalPosition( currentPosition );
			} catch ( Exception e )
			{ e.printStackTrace(); }

			entry = adapter.entries.getItem( currentPosition );

		} catch ( Exception e )
		{ e.printStackTrace(); }

		return entry;
	}
}
