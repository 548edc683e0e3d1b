/*
 * Shows the video list for one channel or playlist, with pull-to-refresh, a load-more bar and menu
 * actions to refresh, open on YouTube or share. onCreateView sets typeId, uniqueId and isChannel
 * from saved state or arguments and builds the list. onActivityCreated then starts loading and,
 * 150 ms later, observes the paged videos and two WorkManager tag streams that drive the refresh
 * spinner and the load-more bar. The scroll position is saved through AppSettings in
 * onSaveInstanceState and read back in onResume. A preference listener, registered in onAttach and
 * removed in onDestroyView, scrolls to the top when "toolbar_clicked" changes.
 */
package app.main.core.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ajirayako.app.R;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubeIntents;

import feed.reader.app.MyApplication;
import feed.reader.app.views.RecyclerEmptyErrorView;

import app.data.model.YoutubeType;
import app.ui.list.VideoAdapter;
import app.viewmodel.YoutubeTypeViewModel;
import app.dao.AppSettings;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class YoutubeVideoListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, VideoAdapter.VideoHost {


    /**
     * Keys the preference entries and work tags for this list; only values above 0 make the menu
     * items visible.
     */
    public int typeId;
    public String uniqueId;
    public VideoAdapter adapter;
    public RecyclerEmptyErrorView videoList;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1 means a channel and any other value a playlist; it defaults to 1 when not supplied.
     */
    public int isChannel;
    public ProgressBar loadMoreBar;
    public YoutubeTypeViewModel viewModel;

    public YoutubeVideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        int typeId = this.typeId;
        int lastPosition = 0;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            lastPosition = sp.getInt("scrolled_position" + typeId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoList != null) videoList.scrollToPosition(lastPosition);
    }

    // preference listener
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, s) -> {
        // Only the "toolbar_clicked" key is handled, and any other key changes are ignored.
        String[] prefKeys = new String[]{"toolbar_clicked"};

        String key = s;

        // Skips the change while the fragment is not attached or is being removed, so the list
        // view is not touched.
        if (!isAdded() || isDetached() || isRemoving() ||
                Arrays.asList(prefKeys).indexOf(key) == -1) {
            return;
        }
        if ("toolbar_clicked".equals(key)) {
            if (videoList != null)
                videoList.scrollToPosition(0);
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the listener added in onAttach before the view goes away.
        AppSettings.unregisterPreferenceListener(getActivity(), preferenceListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide short swipe refresh animation
        if (swipeRefreshLayout != null) {
            // Clears any leftover spinner after 250 ms, and checks the field again when the
            // delayed action runs.
            swipeRefreshLayout.postOnAnimationDelayed(() -> {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }, 250);
        }
    }

    /**
     * Does nothing until onActivityCreated has set viewModel. It clears the type's stored string
     * and then removes the type's videos on the view model's pool executor, off the main thread.
     */
    public final void refreshVideos() {
        // on refresh
        if (viewModel != null) {
            AppSettings.saveTypeString(getActivity(), typeId, "");
            YoutubeTypeViewModel model = viewModel;
            // Copies typeId into a local so the background task works on the value read at this
            // moment.
            int currentTypeId = this.typeId;
            model.taskRunner.poolExecutor.execute(
                    () -> model.removeVideoType(currentTypeId));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppSettings.registerPreferenceListener(context, preferenceListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Uses the same keys that onCreateView reads back.
        outState.putInt("type_id", typeId);
        outState.putString("unique_id", uniqueId);
        outState.putInt("is_channel", isChannel);

        if ((videoList != null) && (videoList.getLayoutManager() != null)) {
            // The cast holds because onCreateView always installs a LinearLayoutManager.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) (videoList.getLayoutManager());
            int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Falls back to a partly visible row when no row is fully on screen.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            }

            int itemId;
            try {
                // Turns the position into a stable item id; an empty adapter or any failure gives
                // 0.
                itemId = (adapter != null && adapter.getItemCount() > 0) ?
                        (int) adapter.getItemId(firstVisibleItemPosition) : 0;
            } catch (Exception e) {
                itemId = 0;
            }

            int lastPosition;
            try {
                // Finds the index of that id again. For example, if the first visible position is
                // 4 and its id is 123, the loop stops at the first index whose id is 123, which is
                // normally 4. Nothing is saved if no index matches.
                lastPosition = RecyclerView.NO_POSITION;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (itemId == adapter.getItemId(i)) {
                        lastPosition = i;
                        break;
                    }
                }
            } catch (Exception e) {
                lastPosition = RecyclerView.NO_POSITION;
            }

            if (lastPosition >= 0) {

                AppSettings.saveScrolledPosition(getActivity(), typeId, lastPosition);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A local copy of the flag, separate from the field of the same name.
        boolean isChannel = this.isChannel == 1;

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshVideos();
                return true;
            case R.id.menu_open_on_youtube:
                // Acts only when an id exists and the fragment is attached.
                if (!TextUtils.isEmpty(uniqueId) && getActivity() != null) {
                    // First tries an intent for the YouTube app. If building or starting it
                    // throws, the web URL for the channel or playlist is opened instead.
                    try {
                        Intent intent;
                        if (isChannel) {
                            intent = YouTubeIntents.createChannelIntent(getActivity(), uniqueId);
                        } else {
                            intent = YouTubeIntents.createOpenPlaylistIntent(getActivity(), uniqueId);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        String url = null;
                        if (isChannel) {
                            url = AppUtils.getChannelUrl(uniqueId);
                        } else {
                            url = AppUtils.getPlaylistUrl(uniqueId);
                        }
                        AppUtils.openUrl(getActivity(), url);
                    }
                }
                return true;

            case R.id.menu_share:
                // Runs the database lookup on a separate thread, away from the UI thread.
                new Thread(() -> {
                    try {

                        // Stops early when the fragment is no longer attached to an activity.
                        if (getActivity() == null) return;

                        YoutubeType type = ((MyApplication) (getActivity().getApplicationContext())).getReaderDao().getYoutubeType(uniqueId);

                        // The record's own isChannel field chooses between the channel URL and the
                        // playlist URL, not the fragment's field.
                        String shareUrl = type.isChannel == 1 ? AppUtils.getChannelUrl(type.uniqueId) :
                                AppUtils.getPlaylistUrl(type.uniqueId);
                        String actionTitle;
                        if (type.isChannel == 1) {

                            actionTitle = getString(R.string.scheme_channel);
                        } else {

                            actionTitle = getString(R.string.scheme_playlist);
                        }
                        Bundle data = AppUtils.createShareBundle(type.title,
                                shareUrl, "", type.uniqueId, actionTitle);
                        // The share dialog is shown on the UI thread, and only if the fragment is
                        // still attached.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(
                                    () -> AppUtils.showShareDialog(getActivity(), getChildFragmentManager(), data));
                        }
                    } catch (Exception e) {
                        // Any failure in the lookup or in building the bundle is only printed, and
                        // no dialog appears.
                        e.printStackTrace();
                    }
                }).start();
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_youtube_videos, container, false);

        // Saved state takes precedence over arguments. Missing values become 0, an empty id and
        // channel (1). With neither source present, the fields keep their current values.
        if (savedInstanceState != null) {
            typeId = savedInstanceState.getInt("type_id", 0);
            uniqueId = savedInstanceState.getString("unique_id", "");
            isChannel = savedInstanceState.getInt("is_channel", 1);
        } else {
            if (getArguments() != null) {
                typeId = getArguments().getInt("type_id", 0);
                uniqueId = getArguments().getString("unique_id", "");
                isChannel = getArguments().getInt("is_channel", 1);
            }
        }

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        videoList = rootView.findViewById(R.id.video_list);
        loadMoreBar = rootView.findViewById(R.id.loadMoreBar);
        ImageView emptyImage = rootView.findViewById(R.id.empty_icon);
        if (emptyImage != null)
            emptyImage.setImageResource(R.drawable.empty_video_list);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(AppUtils.getRefreshColorRes(getActivity(), true));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                    AppUtils.getRefreshColorRes(getActivity(), false)
            );

            swipeRefreshLayout.setOnRefreshListener(this);
        }
        adapter = new VideoAdapter(getActivity(), this);
        // For channel lists, sets hideChannel on the adapter.
        adapter.hideChannel = this.isChannel == 1;

        // The layout manager must be a LinearLayoutManager, because onSaveInstanceState casts it
        // to that type.
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setItemAnimator(new DefaultItemAnimator());

        videoList.setAdapter(adapter);
        // Lets the list switch to the empty view when it has no items.
        videoList.setEmptyView(rootView.findViewById(R.id.empty_view));
        return rootView;
    }

    @Override
    public void onRefresh() {
        refreshVideos();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All three actions need a real type, so typeId 0, for example from missing arguments,
        // hides them.
        MenuItem ref = menu.findItem(R.id.menu_refresh);
        if (ref != null)
            ref.setVisible(typeId > 0);

        MenuItem share = menu.findItem(R.id.menu_share);
        if (share != null) {
            share.setVisible(typeId > 0);
            AppUtils.tintMenuIcon(getActivity(), share);
        }

        MenuItem openOnYT = menu.findItem(R.id.menu_open_on_youtube);
        if (openOnYT != null) {
            openOnYT.setVisible(typeId > 0);
            AppUtils.tintMenuIcon(getActivity(), openOnYT);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so the same instance is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this)
                .get(YoutubeTypeViewModel.class);
        // Starts loading before any observer is attached; the results arrive through pagedVideos.
        viewModel.loadVideos(isChannel == 1, typeId, uniqueId);

        // Observation starts 150 ms later, and it is skipped if the view has been destroyed by
        // then.
        new Handler().postDelayed(
                () -> {
                    if (getView() == null || viewModel == null) return;
                    // Observers are bound to the view lifecycle, so they stop when the view is
                    // destroyed; each new page list goes to the adapter's differ.
                    viewModel.pagedVideos.observe(
                            getViewLifecycleOwner(),
                            videos -> {
                                if (videos == null) return;
                                if (adapter != null)
                                    adapter.differ.submitList(videos);
                            }
                    );
                    // The tag includes typeId, so only this type's refresh work is watched.
                    String refreshTag = "tag_type_video_refresh_work" + typeId;
                    viewModel.workManager.getWorkInfosByTagLiveData(refreshTag).observe(
                            getViewLifecycleOwner(),
                            list -> {
                                if (list == null || list.isEmpty()) return;
                                // Only the first WorkInfo for the tag is inspected.
                                if (list.get(0).getState().isFinished()) {
                                    // When the work is finished, the spinner is hidden after 250
                                    // ms and the saved position is reset to 0, so the next
                                    // onResume starts at the top of the new list.
                                    if (swipeRefreshLayout != null)
                                        swipeRefreshLayout.postOnAnimationDelayed(
                                                () -> {
                                                    if (swipeRefreshLayout != null)
                                                        swipeRefreshLayout.setRefreshing(false);

                                                },
                                                250);
                                    // reset saved scroll position
                                    AppSettings.saveScrolledPosition(getActivity(), typeId, 0);

                                } else {
                                    // still running
                                    if (swipeRefreshLayout != null &&
                                            !swipeRefreshLayout.isRefreshing()) {
                                        // While the work is still running, the spinner is turned
                                        // on after 150 ms, and only if it is not already spinning.
                                        swipeRefreshLayout.postOnAnimationDelayed(
                                                () -> {
                                                    if (swipeRefreshLayout != null)
                                                        swipeRefreshLayout.setRefreshing(true);
                                                }
                                                , 150);
                                    }
                                }
                            }
                    );

                    // Works the same way for this type's load-more work, showing the bar while it
                    // runs and hiding it when it finishes.
                    String loadMoreTag = "tag_type_load_more_work" + typeId;
                    viewModel.workManager.getWorkInfosByTagLiveData(loadMoreTag).observe(
                            getViewLifecycleOwner(),
                            list -> {
                                if (list == null || list.isEmpty()) return;
                                if (list.get(0).getState().isFinished()) {
                                    if (loadMoreBar != null)
                                        loadMoreBar.setVisibility(View.GONE);
                                } else {

                                    // still running
                                    if (loadMoreBar != null)
                                        loadMoreBar.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                },
                TimeUnit.MILLISECONDS.toMillis(150)
        );
    }
}
