package app.viewmodel;

import android.app.Application;
import android.content.Context;

import d.f0.e_2;
import d.f0.g_2;
import d.f0.n_2;
import d.f0.u;
import d.f0.v;
import d.o.a;
import d.o.r;
import d.u.h_2;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;

import app.support.AppExecutors;
import app.dao.ReaderDao;
import app.data.model.Entry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryListViewModel extends a {

    // Paged list LiveData exposed to observers.
    public final r<h_2<Entry>> pagedList;

    public u workManager;
    public ReaderDao repository;

    public AppExecutors taskRunner = new AppExecutors();

    public EntryListViewModel(Application application) {
        super(application);

        workManager = d.f0.x.j_2.a(application.getApplicationContext());
        repository = ((MyApplication) application).getReaderDao();
        pagedList = new r<>();

        pagedList.b((h_2<Entry>) null);

    }

    public void enqueueFeedRefresh(int sourceId, boolean isCategory)
    {
        Context context = c.getApplicationContext();

        try {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("id", sourceId);
            dataMap.put("is_category", isCategory);
            dataMap.put("is_search", false);
            e_2 data = new e_2(dataMap);
            e_2.a(data);

            v.a builder;

            builder = new n_2.a(FeedSyncWorker.class);
            builder.c.e_4 = data;
            builder.a("tag_feed_refresh_work" + sourceId);

            n_2 workRequest = (n_2) builder.a();

            d.f0.x.j_2 workManager = d.f0.x.j_2.a(context);
            workManager.a(
                    "feed_refresh_work_name" + sourceId,
                    g_2.REPLACE,
                    workRequest
            ).a();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateFeedItems(int sourceId)
    {
        try {

            List itemList = Collections.singletonList(repository.getEntryUrl(sourceId));
            repository.markUnread(0, itemList);

            repository.markRecentRead(1, itemList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
