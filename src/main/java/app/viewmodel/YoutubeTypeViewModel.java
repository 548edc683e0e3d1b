/*
 * Drives two paged lists backed by Room. videoList pages the youtube_search table. pagedVideos
 * pages the youtube_video rows of one type, ordered by id or by date. Each list's boundary
 * callback turns "list empty" or "end reached" into a YoutubeTypeSyncWorker or YoutubeSearchWorker
 * job. These jobs are gated by a per-source loading flag and page token held in AppSettings.
 * Queries and deletes, except removeVideoType, run on the AppExecutors pool.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;

import feed.reader.app.MyApplication;
import feed.reader.app.service.YoutubeTypeSyncWorker;

import app.support.AppExecutors;
import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.data.db.YoutubeSearchDaoImpl;
import app.data.db.YoutubeSearchFactory;
import app.data.db.YoutubeVideoDaoImpl;
import app.data.db.YoutubeVideoPageFactory;
import app.data.db.YoutubeVideoSourceFactory;
import app.data.model.VideoItem;
import app.data.model.YoutubeVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * View model for the youtube type and search results
 */

public class YoutubeTypeViewModel extends AndroidViewModel {

    // Paged list LiveData exposed to observers.
    public final MediatorLiveData<PagedList<VideoItem>> videoList;
    /**
     * Fed by exactly one paged source at a time; loadVideos swaps that source.
     */
    public final MediatorLiveData<PagedList<YoutubeVideo>> pagedVideos;
    // The paged source now added to pagedVideos; loadVideos runs on the main thread.
    private LiveData<PagedList<YoutubeVideo>> videoSource;

    /**
     * Query text that YoutubeSearchBoundaryCallback places in its load-more request; callers
     * assign it directly.
     */
    public String searchQuery;

    public WorkManager workManager;
    public ReaderDao repository;

    /**
     * Its poolExecutor serves both as the paging fetch executor and for background deletes.
     */
    public AppExecutors taskRunner = new AppExecutors();

    public YoutubeTypeViewModel(Application application) {
        super(application);

        workManager = WorkManager.getInstance(application.getApplicationContext());
        // Requires the Application to be MyApplication, otherwise the cast throws.
        repository = ((MyApplication) application).getReaderDao();
        videoList = new MediatorLiveData<>();
        pagedVideos = new MediatorLiveData<>();

        // Both lists start null and must be set on the main thread; observers see null until a
        // paged source posts.
        videoList.setValue(null);
        pagedVideos.setValue(null);

    }

    /**
     * Starts the first fetch for a type. It runs only when no fetch is marked loading and no page
     * token is stored yet. For example, sourceId 3 with an empty token and no loading flag sets
     * the flag and enqueues "type_video_refresh_work3" with is_load_more false. A stored token
     * makes this a no-op, since that case belongs to load-more.
     */
    public static void enqueueTypeVideoWork(YoutubeTypeViewModel viewModel, int sourceId, String uniqueId, boolean isChannel)
    {
        Context context = viewModel.getApplication().getApplicationContext();

        String currentPageToken = AppSettings.getTypePageToken(context, sourceId);
        boolean isLoading = AppSettings.isTypeLoading(context, sourceId);

        if (!isLoading && TextUtils.isEmpty(currentPageToken)) {
            // The flag is set before enqueueing, so further zero-item callbacks for the same
            // source skip this branch.
            AppSettings.setTypeLoading(context, sourceId, true);

            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("id", sourceId);
                dataMap.put("unique_id", uniqueId);
                dataMap.put("is_channel", isChannel);
                dataMap.put("is_type_video", true);
                dataMap.put("is_load_more", false);
                Data data = new Data.Builder().putAll(dataMap).build();

                WorkRequest.Builder builder;

                builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                builder.setInputData(data);
                builder.addTag("tag_type_video_refresh_work" + sourceId);

                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();

                WorkManager workManager = WorkManager.getInstance(context);
                // REPLACE supersedes a still-pending or running initial fetch for the same source.
                workManager.beginUniqueWork(
                        "type_video_refresh_work" + sourceId,
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                ).enqueue();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of enqueueTypeVideoWork for later pages. It requires a non-empty page token and no
     * loading flag. For example, sourceId 3 with token present enqueues "type_load_more_work3"
     * with is_load_more true.
     */
    public static void enqueueTypeLoadMoreWork(YoutubeTypeViewModel viewModel, int sourceId, String uniqueId, boolean isChannel)
    {
        Context context = viewModel.getApplication().getApplicationContext();

        String currentPageToken = AppSettings.getTypePageToken(context, sourceId);
        boolean isLoading = AppSettings.isTypeLoading(context, sourceId);

        if (!isLoading && !TextUtils.isEmpty(currentPageToken)) {
            AppSettings.setTypeLoading(context, sourceId, true);

            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("id", sourceId);
                dataMap.put("unique_id", uniqueId);
                dataMap.put("is_channel", isChannel);
                dataMap.put("is_type_video", true);
                dataMap.put("is_load_more", true);
                Data data = new Data.Builder().putAll(dataMap).build();

                WorkRequest.Builder builder;

                builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                builder.setInputData(data);
                builder.addTag("tag_type_load_more_work" + sourceId);

                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();

                WorkManager workManager = WorkManager.getInstance(context);
                // The unique name differs from the initial fetch's, so a load-more request never
                // replaces an initial fetch for the same source.
                workManager.beginUniqueWork(
                        "type_load_more_work" + sourceId,
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                ).enqueue();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes all records on the pool thread and returns immediately; errors are printed only.
     */
    public void refreshVideos()
    {
        taskRunner.poolExecutor.execute(() -> {
            try {
                repository.deleteAllRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Builds a 20-item paged list over youtube_search, fetched on the pool, with
     * YoutubeSearchBoundaryCallback for load-more. It attaches the list as a source of videoList.
     * Each call builds and adds a new source.
     */
    public void loadSearchResults()
    {
        try {
            PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
            // With placeholders the list's size covers rows not yet loaded, which read as null
            // until their page arrives.
            configBuilder.setEnablePlaceholders(true);
            // When access comes within 5 items of the loaded edge, the next 20-item page is
            // fetched.
            configBuilder.setPrefetchDistance(5);
            configBuilder.setInitialLoadSizeHint(20);
            configBuilder.setPageSize(20);

            YoutubeSearchDaoImpl searchDao = (YoutubeSearchDaoImpl) repository.database.youtubeSearchDao();
            // The second argument is the bind-argument count, zero because the query has no
            // placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM youtube_search", 0);
            YoutubeSearchFactory factory = new YoutubeSearchFactory(searchDao, query);

            PagedList.Config config = configBuilder.build();
            if (config == null) {
                throw new IllegalArgumentException("PagedList.Config must be provided");
            }

            // Running data-source queries on the pool keeps database reads off the main thread.
            Executor fetchExecutor = taskRunner.poolExecutor;

            // Passing this lets the callback read searchQuery and the Application context when the
            // end is reached.
            PagedList.BoundaryCallback<VideoItem> boundaryCallback = new YoutubeSearchBoundaryCallback(this);

            // Build the paged list from the source factory
            LiveData<PagedList<VideoItem>> pagedListLiveData = new LivePagedListBuilder<>(factory, config).setFetchExecutor(fetchExecutor).setBoundaryCallback(boundaryCallback).build();

            // Add the paged list as a source of the exposed LiveData
            videoList.addSource(pagedListLiveData, videoList::postValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag picks both the sort order and the isChannel value that its boundary callbacks send
     * to workers. When it is true, rows are newest first and isChannel is true. When it is false,
     * rows are by id and isChannel is false.
     */
    public void loadVideos(boolean dateSorted, int sourceId, String uniqueId)
    {
        try {
            LiveData<PagedList<YoutubeVideo>> pagedVideoList;

            if (dateSorted)  {
                pagedVideoList = buildDateSortedVideoList(sourceId, uniqueId);

            } else {
                pagedVideoList = buildTypeVideoList(sourceId, uniqueId);
            }

            // The paged list replaces the former source of the exposed LiveData
            if (videoSource != null) pagedVideos.removeSource(videoSource);
            videoSource = pagedVideoList;
            // postValue hands each new list to the main thread; several posts before dispatch
            // deliver only the latest.
            pagedVideos.addSource(pagedVideoList, pagedVideos::postValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the youtube_video rows whose type_id equals sourceId, in ascending id order. The list
     * reports 20-item pages, prefetch 5 and placeholders, and the boundary callbacks send
     * isChannel false.
     */
    public final LiveData<PagedList<YoutubeVideo>> buildTypeVideoList(int sourceId, String uniqueId)  {
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setEnablePlaceholders(true);
        configBuilder.setPrefetchDistance(5);
        configBuilder.setInitialLoadSizeHint(20);
        configBuilder.setPageSize(20);

        YoutubeVideoDaoImpl videoDao = (YoutubeVideoDaoImpl) repository.database.youtubeVideoDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC",
                1);
        // Index 1 is the single placeholder, as Room bind indexes are 1-based; sourceId 3 selects
        // rows with type_id 3.
        query.bindLong(1, sourceId);
        YoutubeVideoSourceFactory factory = new YoutubeVideoSourceFactory(videoDao, query);

        PagedList.Config config = configBuilder.build();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }

        Executor fetchExecutor = taskRunner.poolExecutor;

        // An empty result asks for the initial fetch; reaching the last row asks for the next
        // page. Each call is still gated by the loading flag and token.
        PagedList.BoundaryCallback<YoutubeVideo> boundaryCallback = new PagedList.BoundaryCallback<YoutubeVideo>() {
            @Override
            public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                enqueueTypeLoadMoreWork(YoutubeTypeViewModel.this, sourceId, uniqueId, false);
            }

            @Override
            public void onZeroItemsLoaded() {
                enqueueTypeVideoWork(YoutubeTypeViewModel.this, sourceId, uniqueId, false);
            }
        };

        LiveData<PagedList<YoutubeVideo>> pagedListLiveData;

        pagedListLiveData = new LivePagedListBuilder<>(factory, config).setFetchExecutor(fetchExecutor).setBoundaryCallback(boundaryCallback).build();

        return pagedListLiveData;
    }

    /**
     * Same query and paging as buildTypeVideoList, but rows are ordered by date_millis descending
     * through a YoutubeVideoPageFactory. Its callbacks send isChannel true.
     */
    public final LiveData<PagedList<YoutubeVideo>> buildDateSortedVideoList(int sourceId, String uniqueId)  {
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setEnablePlaceholders(true);
        configBuilder.setPrefetchDistance(5);
        configBuilder.setInitialLoadSizeHint(20);
        configBuilder.setPageSize(20);

        YoutubeVideoDaoImpl videoDao = (YoutubeVideoDaoImpl) repository.database.youtubeVideoDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC",
                1);
        query.bindLong(1, sourceId);
        YoutubeVideoPageFactory factory = new YoutubeVideoPageFactory(videoDao, query);

        PagedList.Config config = configBuilder.build();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }

        Executor fetchExecutor = taskRunner.poolExecutor;

        // Passes isChannel true to both enqueue paths, unlike the id-ordered variant.
        PagedList.BoundaryCallback<YoutubeVideo> boundaryCallback = new PagedList.BoundaryCallback<YoutubeVideo>() {
            @Override
            public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                enqueueTypeLoadMoreWork(YoutubeTypeViewModel.this, sourceId, uniqueId, true);
            }

            @Override
            public void onZeroItemsLoaded() {
                enqueueTypeVideoWork(YoutubeTypeViewModel.this, sourceId, uniqueId, true);
            }
        };

        LiveData<PagedList<YoutubeVideo>> pagedListLiveData;

        pagedListLiveData = new LivePagedListBuilder<>(factory, config).setFetchExecutor(fetchExecutor).setBoundaryCallback(boundaryCallback).build();

        return pagedListLiveData;
    }

    /**
     * Deletes on the caller's own thread, unlike refreshVideos; exceptions are printed and not
     * rethrown.
     */
    public void removeVideoType(int typeId) {
        try {

            repository.deleteVideosByType(typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
