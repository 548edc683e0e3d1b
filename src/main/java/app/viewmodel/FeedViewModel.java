package app.viewmodel;

import android.app.Application;

import d.f0.u;
import d.o.a;
import d.o.r;
import d.u.h_2;

import feed.reader.app.MyApplication;

import app.support.AppExecutors;
import app.dao.ReaderDao;
import app.data.model.EntrySearch;

public class FeedViewModel extends a {

    // Paged list LiveData exposed to observers.
    public final r<h_2<EntrySearch>> pagedList;


    public u workManager;
    public ReaderDao repository;

    public AppExecutors taskRunner = new AppExecutors();

    public FeedViewModel(Application application) {
        super(application);

        workManager = d.f0.x.j_2.a(application.getApplicationContext());
        repository = ((MyApplication) application).getReaderDao();
        pagedList = new r<>();

        pagedList.b((h_2<EntrySearch>) null);

    }


    public void refreshSources()
    {
        taskRunner.poolExecutor.execute(() -> {
            repository.deleteAllSearchEntries();
        });
    }


}
