/*
 * Backs an entry list screen with two actions. One schedules a background sync of a feed or
 * category through WorkManager. The other updates read flags for one source on a thread pool. A
 * MediatorLiveData is exposed for paged entries and starts out null.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;

import app.support.AppExecutors;
import app.dao.ReaderDao;
import app.data.model.Entry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryListViewModel extends AndroidViewModel {

    // Paged list LiveData exposed to observers.
    public final MediatorLiveData<PagedList<Entry>> pagedList;
    // The paged source now added to pagedList.
    public LiveData<PagedList<Entry>> pagedSource;

    public WorkManager workManager;
    public ReaderDao repository;

    public AppExecutors taskRunner = new AppExecutors();

    /**
     * The cast requires the Application to be MyApplication; any other type throws
     * ClassCastException.
     */
    public EntryListViewModel(Application application) {
        super(application);

        workManager = WorkManager.getInstance(application.getApplicationContext());
        repository = ((MyApplication) application).getReaderDao();
        pagedList = new MediatorLiveData<>();

        // setValue must run on the main thread, so this view model has to be created there;
        // observers first receive null.
        pagedList.setValue(null);

    }

    /**
     * Enqueues one FeedSyncWorker run for a source, with its id, whether it is a category, and
     * is_search fixed to false. For example, sourceId 7 is tagged "tag_feed_refresh_work7" and
     * runs under the unique name "feed_refresh_work_name7".
     */
    public void enqueueFeedRefresh(int sourceId, boolean isCategory)
    {
        Context context = getApplication().getApplicationContext();

        try {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("id", sourceId);
            dataMap.put("is_category", isCategory);
            dataMap.put("is_search", false);
            Data data = new Data.Builder().putAll(dataMap).build();

            WorkRequest.Builder builder;

            builder = new OneTimeWorkRequest.Builder(FeedSyncWorker.class);
            builder.setInputData(data);
            builder.addTag("tag_feed_refresh_work" + sourceId);

            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();

            WorkManager workManager = WorkManager.getInstance(context);
            // REPLACE cancels any pending or running work of the same name, so repeated refreshes
            // of one source leave only the newest request.
            workManager.beginUniqueWork(
                    "feed_refresh_work_name" + sourceId,
                    ExistingWorkPolicy.REPLACE,
                    workRequest
            ).enqueue();

        } catch (Exception e) {
            // A failure to build or enqueue is only printed, and the caller is not told.
            e.printStackTrace();
        }

    }

    public void updateFeedItems(int sourceId)
    {
        // called from the pager on the main thread: the database work runs on the pool
        taskRunner.poolExecutor.execute(() -> {
        try {

            // singletonList builds an immutable one-element list holding the URL returned for this
            // source.
            List itemList = Collections.singletonList(repository.getEntryUrl(sourceId));
            // The same list is passed first to markUnread with 0 and then to markRecentRead with
            // 1.
            repository.markUnread(0, itemList);

            repository.markRecentRead(1, itemList);

        } catch (Exception e) {
            // Exceptions stop inside the pool task and are printed, so a failed update is
            // invisible to the pager.
            e.printStackTrace();
        }
        });
    }
}
