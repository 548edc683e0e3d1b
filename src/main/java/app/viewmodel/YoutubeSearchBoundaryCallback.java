/*
 * Requests the next page of search results when the paged list reaches its last loaded item. It
 * enqueues one YoutubeSearchWorker load-more job with the owner's searchQuery. It does so only
 * when a stored page token exists and a preference says no search is running. An empty database
 * triggers nothing.
 */
package app.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.paging.PagedList;

import feed.reader.app.service.YoutubeSearchWorker;

import app.dao.AppSettings;
import app.data.model.VideoItem;

import java.util.HashMap;
import java.util.Map;

public class YoutubeSearchBoundaryCallback extends PagedList.BoundaryCallback<VideoItem> {

    /**
     * Supplies the search query and the Application context used for settings and WorkManager.
     */
    public final YoutubeTypeViewModel owner;

    public YoutubeSearchBoundaryCallback(YoutubeTypeViewModel owner) {
        this.owner = owner;
    }

    /**
     * User reached to the end of the list.
     */
    @Override
    public void onItemAtEndLoaded(VideoItem itemAtEnd) {

        // Read at the moment the end is reached, so it reflects whatever query the owner holds
        // then.
        String query = owner.searchQuery;

        Context context = owner.getApplication().getApplicationContext();

        String currentPageToken = AppSettings.getSearchPageToken(context);

        // Defaults to false, so a failed preference read does not block loading more.
        boolean search = false;

        try {

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            search = sharedPrefs.getBoolean("is_youtube_searching", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, an empty token stops here, meaning no further page; a searching flag of
        // true also stops here, whatever the token.
        if (!search && !TextUtils.isEmpty(currentPageToken)) {
            // The search-loading setting is written before the work is built or enqueued.
            AppSettings.setSearchLoading(context, true);
            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("search_query", query);
                dataMap.put("is_load_more", true);
                Data data = new Data.Builder().putAll(dataMap).build();

                WorkRequest.Builder builder;

                builder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
                builder.setInputData(data);
                builder.addTag("tag_load_more_work");

                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();

                WorkManager workManager = WorkManager.getInstance(context);
                // One fixed unique name with REPLACE means a new load-more request replaces any
                // earlier one not yet finished.
                workManager.beginUniqueWork(
                        "load_more_work",
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                ).enqueue();

            } catch (Exception e) {
                // Build or enqueue failures are only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Database returned 0 items; nothing is loaded here.
     */
    @Override
    public void onZeroItemsLoaded() {

    }

}
