package app.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.paging.PagedList;

import feed.reader.app.service.YoutubeSearchWorker;

import app.dao.AppSettings;
import app.data.model.VideoItem;

import java.util.HashMap;
import java.util.Map;

public class YoutubeSearchBoundaryCallback extends h_2.c_2<VideoItem> {

    public final YoutubeTypeViewModel owner;

    public YoutubeSearchBoundaryCallback(YoutubeTypeViewModel owner) {
        this.owner = owner;
    }

    /**
     * User reached to the end of the list.
     */
    @Override
    public void a(VideoItem itemAtEnd) {

        String query = owner.searchQuery;

        Context context = owner.c.getApplicationContext();

        String currentPageToken = AppSettings.getSearchPageToken(context);

        boolean search = false;

        try {

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            search = sharedPrefs.getBoolean("is_youtube_searching", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!search && !TextUtils.isEmpty(currentPageToken)) {
            AppSettings.setSearchLoading(context, true);
            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("search_query", query);
                dataMap.put("is_load_more", true);
                e_2 data = new e_2(dataMap);
                e_2.a(data);

                v.a builder;

                builder = new n_2.a(YoutubeSearchWorker.class);
                builder.c.e_4 = data;
                builder.d_4.add("tag_load_more_work");

                n_2 workRequest = (n_2) builder.a();

                d.f0.x.j_2 workManager = WorkManager.getInstance(context);
                workManager.a(
                        "load_more_work",
                        g_2.REPLACE,
                        workRequest
                ).a();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Database returned 0 items; nothing is loaded here.
     */
    @Override
    public void a() {

    }

}
