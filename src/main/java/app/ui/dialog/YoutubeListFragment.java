/*
 * Shows a tabbed pager with one video-list tab per YouTube type read from the app's reader DAO,
 * plus a blank placeholder tab until the types arrive or when there are none. onCreateView
 * installs a one-placeholder adapter and links the activity's tab bar. onActivityCreated schedules
 * a one-time type sync worker the first time a preference flag is unset, then calls loadContent.
 * loadContent either runs LoadTypesTask, which reads the types off the main thread and swaps in a
 * new adapter restored to savedCurrentItem, or, while the terms are not accepted, shows the
 * legal-terms dialog after a one-second delay. A banner ad chosen by remote config is paused,
 * resumed and destroyed along with the fragment.
 */
package app.ui.dialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ajirayako.app.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;


import feed.reader.app.MyApplication;
import feed.reader.app.service.YoutubeTypeSyncWorker;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.YoutubeSearchActivity;

import app.AdConfig;
import app.dao.AppSettings;
import app.data.model.YoutubeType;
import app.util.AppUtils;
import app.main.core.ui.dialog.YoutubeVideoListFragment;
import app.viewmodel.YoutubeTypeViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YoutubeListFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Tab index read from the saved state in onCreateView and applied only after LoadTypesTask
     * installs the loaded adapter; it stays 0 when there is no saved state.
     */
    public int savedCurrentItem;

    /**
     * Replaced with a fresh instance on every successful load, so nothing outside this class
     * should keep a reference to an older adapter.
     */
    public TabPagerAdapter pagerAdapter;

    /**
     * Belongs to the host activity's layout, not to this fragment's view, so it is looked up by id
     * and may be null.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Set only on the AdMob path in onViewCreated; the lifecycle methods check it for null before
     * pausing, resuming or destroying it.
     */
    public com.google.android.gms.ads.AdView bannerAdHelper;
    public AdView facebookAdView;
    /**
     * Assigned only on the Facebook path, so onDestroyView clears the activity's banner container
     * only when a Facebook ad was added.
     */
    public RelativeLayout bannerLayout;

    /**
     * Only the terms-and-privacy key matters: the menu is invalidated so onPrepareOptionsMenu
     * re-evaluates the accepted-policy group, and the content is reloaded so accepting the terms
     * replaces the placeholder with the loaded tabs.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (sharedPreferences, key) -> {
                if (Arrays.asList(
                        "youtube_terms_and_privacy").indexOf(key) != -1) {
                    if ("youtube_terms_and_privacy".equals(key)) {

                        // youtube terms and privacy policy
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                        loadContent();
                    }
                }
            };

    /**
     * Keeps page fragments and titles in two parallel lists that must stay the same length,
     * because getPageTitle indexes titles by the same position that getItem uses for fragments.
     */
    public static class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; the adapter never creates fragments itself, so each
            // list must be filled before it is set on the pager.
            return fragments.get(position);
        }

        @Override
        public int getCount()  {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setHasOptionsMenu(true);

        // cleanup ad layout in the main activity
        if (getActivity() != null) {
            // Empties the activity's shared bottom banner container before onViewCreated may add
            // this fragment's own ad to it.
            RelativeLayout bannerAdLayout = getActivity().findViewById(R.id.bannerLayoutBottom);
            if (bannerAdLayout != null) {
                bannerAdLayout.removeAllViews();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same "currentItem" key that onCreateView reads back; viewPager is assigned in
        // onCreateView.
        outState.putInt("currentItem", viewPager.getCurrentItem());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppSettings.notifyTabReselected(getActivity());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Moves the pager to the reselected tab's position.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Context context) {
        // Registration and the unregistration in onDetach both go through getActivity(), and
        // onDetach unregisters before super.onDetach() so the activity is still available.
        super.onAttach(context);
        // register the pref listener
        AppSettings.registerPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public void onDetach() {
        AppSettings.unregisterPreferenceListener(getActivity(), preferenceListener);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {

        // Not attached to the container here; the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.viewpager, container, false);


        if (getActivity() != null) {
            Resources.Theme currentTheme = getActivity().getTheme();
            TypedValue typedValue = new TypedValue();
            // Resolves the theme attribute with reference resolution and uses typedValue.data
            // directly as a colour, so the attribute is expected to resolve to a colour value.
            currentTheme.resolveAttribute(R.attr.videoListBackground, typedValue, true);
            rootView.setBackgroundColor(typedValue.data);
        }


        // retrieve the saved value
        if (savedInstanceState != null) {
            // getInt returns 0 if the key is absent.
            savedCurrentItem = savedInstanceState.getInt("currentItem");
        }


        viewPager = rootView.findViewById(R.id.view_pager);


        // add the default list first
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // One placeholder page keeps the pager non-empty until LoadTypesTask swaps in the real
        // adapter.
        pagerAdapter.fragments.add(new PlaceholderFragment());
        pagerAdapter.titles.add("");
        viewPager.setAdapter(pagerAdapter);


        if (getActivity() != null) {

            // set the action bar title and subtitle
            ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.nav_drawer_youtube),
                    getString(R.string.youtube_api_service));


            tabLayout = getActivity().findViewById(R.id.tabs);
            if (tabLayout != null) {

                // With auto-refresh on, the tabs are rebuilt from the adapter's titles whenever a
                // new adapter is set, which is how the tabs from LoadTypesTask appear.
                tabLayout.setupWithViewPager(viewPager , true);

                // setup the OnTabSelected listener
                tabLayout.addOnTabSelectedListener(this);

                // At this point only the placeholder exists, so the count is 1 and the bar is
                // hidden; LoadTypesTask later applies a greater-than-zero rule instead.
                if (tabLayout.getTabCount() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }

            }
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // load the banner ad
        try {
            if (getActivity() != null) {
                // Both remote-config flags must be on for a Facebook banner; if only the first is
                // on, the AdMob banner is used. Any exception here is swallowed so that ad setup
                // cannot stop the view from showing.
                if (FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_youtube_list")) {
                    if (FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_youtube_list")) {

                        // Instantiate an AdView view
                        facebookAdView = new AdView(getActivity(), AdConfig.getFacebookBannerPlacementId(), AppUtils.isTablet(getActivity()) ?
                                AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

                        facebookAdView.loadAd();

                        // Add the ad view to the ad container
                        bannerLayout = getActivity().findViewById(R.id.bannerLayoutBottom);
                        if (bannerLayout != null) {
                            bannerLayout.addView(facebookAdView);
                        }
                    } else {
                        // On this path the view is handed to AppSettings to load, and bannerLayout
                        // stays null.
                        bannerAdHelper = new com.google.android.gms.ads.AdView(getActivity());
                        // load a banner ad
                        AppSettings.loadAdMobBanner(getActivity(), bannerAdHelper, AdConfig.getAdmobBannerUnitId());
                    }
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Holds the fragment only weakly so a running task does not keep a destroyed fragment alive.
     * Both phases re-check that the fragment is still added and not being removed before they
     * touch it.
     */
    public static class LoadTypesTask extends AsyncTask<Void, Void, List<YoutubeType>> {

        public WeakReference<YoutubeListFragment> fragmentRef;

        public LoadTypesTask(YoutubeListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<YoutubeType> doInBackground(final Void... params) {
            try {
                YoutubeListFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isAdded()&&
                        !fragment.isRemoving() && fragment.getActivity() != null) {
                    // Runs the DAO query on the background thread. A null return, when the
                    // fragment is gone or the query throws, makes onPostExecute do nothing.
                    return ((MyApplication)fragment.getActivity().getApplicationContext())
                            .getReaderDao().getYoutubeTypes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(final List<YoutubeType> result) {
            try {
                YoutubeListFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isAdded() &&
                        !fragment.isRemoving() && result != null) {
                    // Built on the child fragment manager with new fragment instances on every
                    // load, so repeated calls to loadContent rebuild all the tabs.
                    fragment.pagerAdapter = new TabPagerAdapter(fragment.getChildFragmentManager());

                    // add the fragments and titles
                    if (result.isEmpty()) {

                        fragment.pagerAdapter.fragments.add(new PlaceholderFragment());
                        fragment.pagerAdapter.titles.add("");

                    } else {

                        for (YoutubeType youtubeType : result) {

                            Fragment typeFragment = new YoutubeVideoListFragment();
                            Bundle args = new Bundle();
                            // Each tab's fragment receives its type's id, unique id and channel
                            // flag as arguments.
                            args.putInt("type_id", youtubeType.id);
                            args.putString("unique_id", youtubeType.uniqueId);
                            args.putInt("is_channel", youtubeType.isChannel);
                            typeFragment.setArguments(args);
                            fragment.pagerAdapter.fragments.add(typeFragment);
                            fragment.pagerAdapter.titles.add(youtubeType.title);

                        }

                    }

                    if (fragment.viewPager != null) {
                        fragment.viewPager.setAdapter(fragment.pagerAdapter);

                        // restore the current item
                        fragment.viewPager.setCurrentItem(fragment.savedCurrentItem);
                    }

                    if (fragment.tabLayout != null) {
                        // Unlike onCreateView, this uses a greater-than-zero check, so an empty
                        // result shows a single blank tab rather than hiding the bar.
                        if (fragment.tabLayout.getTabCount() > 0) {
                            fragment.tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.tabLayout.setVisibility(View.GONE);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is used here only to reach the Application context for WorkManager.
        YoutubeTypeViewModel youtubeTypeViewModel = new ViewModelProvider(this)
                .get(YoutubeTypeViewModel.class);

        boolean typesUpdated;
        try {
            // If reading the flag fails, it is treated as not updated, so the sync is scheduled.
            typesUpdated = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getBoolean("is_youtube_types_updated", false);
        } catch (Exception e) {
            e.printStackTrace();
            typesUpdated = false;
        }

        // add the youtube types
        if (!typesUpdated) {

            // The flag is set before the work is enqueued, so later launches skip scheduling even
            // if the enqueue below throws.
            AppSettings.setYoutubeTypesUpdated(getActivity(), true);

            // schedule the youtube types sync work
            Context applicationContext = youtubeTypeViewModel.getApplication().getApplicationContext();
            try {
                HashMap<String, Object> values = new HashMap<>();
                // Passes is_type_video as false in the worker's input data.
                values.put("is_type_video", false);
                Data inputData = new Data.Builder().putAll(values).build();
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                builder.setInputData(inputData);
                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();
                // Unique work with REPLACE means a pending request under the same name is
                // cancelled and replaced by this one.
                WorkManager.getInstance(applicationContext).beginUniqueWork("type_update_work", ExistingWorkPolicy.REPLACE, workRequest).enqueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Runs whether or not a sync was just scheduled, so the tabs reflect whatever the DAO
        // holds at this moment.
        loadContent();
    }

    /**
     * Called from onActivityCreated, the preference listener and onActivityResult. When the terms
     * are not yet accepted, the dialog is posted on the calling thread's looper after one second,
     * and isAdded is re-checked because the fragment may be gone by then.
     */
    public final void loadContent() {
        if (AppSettings.isYoutubeTermsAccepted(getActivity())) {
            final YoutubeListFragment.LoadTypesTask task =
                    new YoutubeListFragment.LoadTypesTask(this);
            task.execute();
        } else {
            // Automatically load the Legal Terms fragment
            new Handler().postDelayed(() -> {

                try {
                    if (isAdded() && !isRemoving()) {
                        // Create an instance of the dialog fragment and show it
                        LegalDocsFragment.newInstance(false).show(getChildFragmentManager() ,"legalDocsFragment");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, TimeUnit.SECONDS.toMillis(1));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.menu_youtube_list, menu);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {

        // Items in the accepted-policy group are visible only while the terms are accepted; this
        // runs again after the preference listener invalidates the menu.
        menu.setGroupVisible(R.id.onAcceptPolicy, AppSettings.isYoutubeTermsAccepted(getActivity()));


        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            AppUtils.tintMenuIcon(getActivity(), item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();


        if (itemId == R.id.action_search) {

            // open the youtube search screen
            Activity activity = getActivity();
            try {
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), YoutubeSearchActivity.class);
                // Starts the search screen without a transition animation; any failure to start it
                // is logged and the item still counts as handled.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (itemId == R.id.menu_player_options) {

            if (getActivity() != null) {
                // The player mode is stored as a string holding a list index, so a stored "1"
                // preselects the second entry; a non-numeric value throws NumberFormatException.
                final int itemCheckedPosition = Integer.parseInt(
                        AppSettings.getYoutubePlayerMode(getActivity()));

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(R.string.youtube_player_options);
                builder.setSingleChoiceItems(getResources().
                                getStringArray(R.array.pref_youtube_player_modes_entries),
                        itemCheckedPosition, (dialog, which) -> {

                            // if same item was clicked
                            if (itemCheckedPosition == which) {
                                dialog.cancel();
                                return;
                            }

                            // update the setting
                            AppSettings.setYoutubePlayerMode(getActivity(), String.valueOf(which));

                            dialog.cancel();

                        });
                builder.show();
            }

            return true;

        } else if (itemId == R.id.menu_youtube_terms) {

            // Create an instance of the dialog fragment and show it
            LegalDocsFragment.newInstance(false).show(getChildFragmentManager() ,"legalDocsFragment");

            return true;
        }

        // Returning false leaves unhandled items to other handlers.
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode , final int resultCode ,
                         final Intent intent) {

        // Request code 3000 reloads the content regardless of resultCode; other codes are ignored.
        if (requestCode == 3000) {
            loadContent();
        }
    }

    @Override
    public void onDestroy() {
        // Each ad is destroyed in its own try block, so a failure with one does not skip the
        // other.
        try {
            if (bannerAdHelper != null) {
                // clean up
                bannerAdHelper.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (facebookAdView != null) {
                facebookAdView.destroy();
                facebookAdView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // pause the banner ad
        try {
            // The ad is paused before super.onPause(), the reverse of the order used in onResume.
            if (bannerAdHelper != null) {
                bannerAdHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {

        try {
            // The activity's banner container outlives this fragment's view, so the ad view added
            // to it is removed here.
            if (bannerLayout != null) {
                bannerLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Resumed after the superclass call, while pause happens before it.
        super.onResume();

        // resume the banner ad
        try {
            if (bannerAdHelper != null) {
                bannerAdHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
