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
import d.x.k_2;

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
import app.data.model.VideoItem2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * View model for the youtube type and search results
 */

public class YoutubeTypeViewModel extends AndroidViewModel {

    // Paged list LiveData exposed to observers.
    public final MediatorLiveData<PagedList<VideoItem>> videoList;
    public final MediatorLiveData<PagedList<VideoItem2>> pagedVideos;

    public String searchQuery;

    public WorkManager workManager;
    public ReaderDao repository;

    public AppExecutors taskRunner = new AppExecutors();

    public YoutubeTypeViewModel(Application application) {
        super(application);

        workManager = WorkManager.getInstance(application.getApplicationContext());
        repository = ((MyApplication) application).getReaderDao();
        videoList = new MediatorLiveData<>();
        pagedVideos = new MediatorLiveData<>();

        videoList.b((PagedList<VideoItem>) null);
        pagedVideos.b((PagedList<VideoItem2>) null);

    }

    public static void enqueueTypeVideoWork(YoutubeTypeViewModel viewModel, int sourceId, String uniqueId, boolean isChannel)
    {
        Context context = viewModel.c.getApplicationContext();

        String currentPageToken = AppSettings.getTypePageToken(context, sourceId);
        boolean isLoading = AppSettings.isTypeLoading(context, sourceId);

        if (!isLoading && TextUtils.isEmpty(currentPageToken)) {
            AppSettings.setTypeLoading(context, sourceId, true);

            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("id", sourceId);
                dataMap.put("unique_id", uniqueId);
                dataMap.put("is_channel", isChannel);
                dataMap.put("is_type_video", true);
                dataMap.put("is_load_more", false);
                e_2 data = new e_2(dataMap);
                e_2.a(data);

                v.a builder;

                builder = new n_2.a(YoutubeTypeSyncWorker.class);
                builder.c.e_4 = data;
                builder.a("tag_type_video_refresh_work" + sourceId);

                n_2 workRequest = (n_2) builder.a();

                d.f0.x.j_2 workManager = WorkManager.getInstance(context);
                workManager.a(
                        "type_video_refresh_work" + sourceId,
                        g_2.REPLACE,
                        workRequest
                ).a();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void enqueueTypeLoadMoreWork(YoutubeTypeViewModel viewModel, int sourceId, String uniqueId, boolean isChannel)
    {
        Context context = viewModel.c.getApplicationContext();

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
                e_2 data = new e_2(dataMap);
                e_2.a(data);

                v.a builder;

                builder = new n_2.a(YoutubeTypeSyncWorker.class);
                builder.c.e_4 = data;
                builder.a("tag_type_load_more_work" + sourceId);

                n_2 workRequest = (n_2) builder.a();

                d.f0.x.j_2 workManager = WorkManager.getInstance(context);
                workManager.a(
                        "type_load_more_work" + sourceId,
                        g_2.REPLACE,
                        workRequest
                ).a();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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

    public void loadSearchResults()
    {
        try {
            h_2.e_2.a configBuilder = new h_2.e_2.a();
            configBuilder.d = true;
            configBuilder.b = 5;
            configBuilder.c = 20;
            configBuilder.a(20);

            YoutubeSearchDaoImpl searchDao = (YoutubeSearchDaoImpl) repository.database.youtubeSearchDao();
            k_2 query = k_2.a("SELECT * FROM youtube_search", 0);
            YoutubeSearchFactory factory = new YoutubeSearchFactory(searchDao, query);

            h_2.e_2 config = configBuilder.a();
            if (config == null) {
                throw new IllegalArgumentException("PagedList.Config must be provided");
            }

            Executor fetchExecutor = taskRunner.poolExecutor;

            h_2.c_2<VideoItem> boundaryCallback = new YoutubeSearchBoundaryCallback(this);

            // Build the paged list from the source factory
            LiveData<h_2<VideoItem>> pagedListLiveData = new f_2(fetchExecutor, null, factory, config, d.c.a.a.a.d_4, fetchExecutor, boundaryCallback).b;

            // Add the paged list as a source of the exposed LiveData
            videoList.a(pagedListLiveData, videoList::a);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideos(boolean dateSorted, int sourceId, String uniqueId)
    {
        try {
            LiveData<h_2<VideoItem2>> pagedVideoList;

            if (dateSorted)  {
                pagedVideoList = buildDateSortedVideoList(sourceId, uniqueId);

            } else {
                pagedVideoList = buildTypeVideoList(sourceId, uniqueId);
            }

            // Add the paged list as a source of the exposed LiveData
            pagedVideos.a(pagedVideoList, pagedVideos::a);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final LiveData<h_2<VideoItem2>> buildTypeVideoList(int sourceId, String uniqueId)  {
        h_2.e_2.a configBuilder = new h_2.e_2.a();
        configBuilder.d = true;
        configBuilder.b = 5;
        configBuilder.c = 20;
        configBuilder.a(20);

        YoutubeVideoDaoImpl videoDao = (YoutubeVideoDaoImpl) repository.database.youtubeVideoDao();
        k_2 query = k_2.a("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC",
                1);
        query.bindLong(1, sourceId);
        YoutubeVideoSourceFactory factory = new YoutubeVideoSourceFactory(videoDao, query);

        h_2.e_2 config = configBuilder.a();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }

        Executor fetchExecutor = taskRunner.poolExecutor;

        h_2.c_2<VideoItem2> boundaryCallback = new h_2.c_2<VideoItem2>() {
            @Override
            public void a(VideoItem2 itemAtEnd) {
                enqueueTypeLoadMoreWork(YoutubeTypeViewModel.this, sourceId, uniqueId, false);
            }

            @Override
            public void a() {
                enqueueTypeVideoWork(YoutubeTypeViewModel.this, sourceId, uniqueId, false);
            }
        };

        LiveData<h_2<VideoItem2>> pagedListLiveData;

        pagedListLiveData = new f_2(fetchExecutor, null, factory, config, d.c.a.a.a.d_4, fetchExecutor, boundaryCallback).b;

        return pagedListLiveData;
    }

    public final LiveData<h_2<VideoItem2>> buildDateSortedVideoList(int sourceId, String uniqueId)  {
        h_2.e_2.a configBuilder = new h_2.e_2.a();
        configBuilder.d = true;
        configBuilder.b = 5;
        configBuilder.c = 20;
        configBuilder.a(20);

        YoutubeVideoDaoImpl videoDao = (YoutubeVideoDaoImpl) repository.database.youtubeVideoDao();
        k_2 query = k_2.a("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC",
                1);
        query.bindLong(1, sourceId);
        YoutubeVideoPageFactory factory = new YoutubeVideoPageFactory(videoDao, query);

        h_2.e_2 config = configBuilder.a();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }

        Executor fetchExecutor = taskRunner.poolExecutor;

        h_2.c_2<VideoItem2> boundaryCallback = new h_2.c_2<VideoItem2>() {
            @Override
            public void a(VideoItem2 itemAtEnd) {
                enqueueTypeLoadMoreWork(YoutubeTypeViewModel.this, sourceId, uniqueId, true);
            }

            @Override
            public void a() {
                enqueueTypeVideoWork(YoutubeTypeViewModel.this, sourceId, uniqueId, true);
            }
        };

        LiveData<h_2<VideoItem2>> pagedListLiveData;

        pagedListLiveData = new f_2(fetchExecutor, null, factory, config, d.c.a.a.a.d_4, fetchExecutor, boundaryCallback).b;

        return pagedListLiveData;
    }

    public void removeVideoType(int typeId) {
        try {

            repository.deleteVideosByType(typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
