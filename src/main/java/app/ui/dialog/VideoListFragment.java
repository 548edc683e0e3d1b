/*
 * Lists YouTube search results and starts new searches in the background. search puts the query on
 * the view model, clears the saved page token and enqueues a unique worker job. onActivityCreated
 * loads stored results, passes each videoList change to the adapter, and shows the progress bar
 * while the first job under the tag is unfinished. viewModel is only set in onActivityCreated, so
 * search relies on that having run.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ajirayako.app.R;

import feed.reader.app.service.YoutubeSearchWorker;
import feed.reader.app.views.RecyclerEmptyErrorView;

import app.dao.AppSettings;
import app.support.Analytics;
import app.ui.list.VideoListAdapter;
import app.viewmodel.YoutubeTypeViewModel;

/**
 * The YouTube search results: a paged list of youtube_search that loads the next page at its end.
 */
public class VideoListFragment extends Fragment implements VideoListAdapter.VideoClickListener {
    public YoutubeTypeViewModel viewModel;
    public VideoListAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_search, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        RecyclerEmptyErrorView list = view.findViewById(R.id.video_list);
        // Passing this fragment routes video taps back to it as the click listener.
        adapter = new VideoListAdapter(getActivity(), this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.empty_view));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(YoutubeTypeViewModel.class);
        viewModel.loadSearchResults();
        viewModel.videoList.observe(getViewLifecycleOwner(), videos -> adapter.differ.submitList(videos));
        viewModel.workManager.getWorkInfosByTagLiveData("tag_youtube_search_work").observe(getViewLifecycleOwner(), infos ->
                progressBar.setVisibility(infos != null && !infos.isEmpty() && !infos.get(0).getState().isFinished() ? View.VISIBLE : View.GONE));
    }

    /** Replaces the results with the first page of a new search. */
    public void search(String query) {
        viewModel.searchQuery = query;
        // Clearing the token and sending is_load_more false makes the worker fetch the first page
        // instead of the next one.
        AppSettings.setSearchPageToken(getActivity(), "");
        Data input = new Data.Builder().putString("search_query", query).putBoolean("is_load_more", false).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class)
                .setInputData(input).addTag("tag_youtube_search_work").build();
        // REPLACE under this fixed name cancels a search still running, and the tag matches the
        // one the progress observer watches.
        WorkManager.getInstance(requireContext()).beginUniqueWork("youtube_search_work", ExistingWorkPolicy.REPLACE, request).enqueue();
        Analytics.logSearch(getActivity(), query);
    }
}
