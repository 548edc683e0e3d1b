/*
 * Holds a MediatorLiveData for paged search entries, initialised to null, and a repository handle
 * from MyApplication. It can clear every stored search entry on a background pool.
 */
package app.viewmodel;

import android.app.Application;

import androidx.work.WorkManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;

import feed.reader.app.MyApplication;

import app.support.AppExecutors;
import app.dao.ReaderDao;
import app.data.model.EntrySearch;

public class FeedViewModel extends AndroidViewModel {

    // Paged list LiveData exposed to observers.
    public final MediatorLiveData<PagedList<EntrySearch>> pagedList;


    public WorkManager workManager;
    public ReaderDao repository;

    public AppExecutors taskRunner = new AppExecutors();

    public FeedViewModel(Application application) {
        super(application);

        workManager = WorkManager.getInstance(application.getApplicationContext());
        repository = ((MyApplication) application).getReaderDao();
        pagedList = new MediatorLiveData<>();

        // setValue needs the main thread, so construction must happen there.
        pagedList.setValue(null);

    }


    /**
     * Runs the delete on the pool thread and returns at once. The task has no try block, so an
     * exception goes to the executor rather than the caller.
     */
    public void refreshSources()
    {
        taskRunner.poolExecutor.execute(() -> {
            repository.deleteAllSearchEntries();
        });
    }


}
