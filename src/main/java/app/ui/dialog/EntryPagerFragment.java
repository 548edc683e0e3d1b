/*
 * Shows feed entries one per page in a ViewPager, each page an EntryDetailFragment built from an
 * entry id. onCreateView restores the entry id, position, source id, category flag and search
 * query from saved state or the launching intent, and onActivityCreated passes them to
 * LoadEntryIdsTask. That task picks an id query on a background thread, then installs the ids in
 * the adapter and jumps to the current entry on the main thread. Page selections and
 * moveToAdjacentEntry keep entryId in step with the pager and report each move through
 * pageListener. A preference listener, registered from onAttach to onDetach, rebuilds the pages
 * when the font size changes.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ajirayako.app.R;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.EntryDetailsActivity;

import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.viewmodel.EntryListViewModel;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class EntryPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * List position code from the intent or saved state; in LoadEntryIdsTask the value 2 selects
     * the starred-entry queries.
     */
    public int position;

    public ViewPager mPager;

    public EntryPagerAdapter mPagerAdapter;

    public PageCountListener pageListener;
    public EntryListViewModel viewModel;

    /**
     * Feed or category id; passed to the adapter and the queries, and used as the key for the
     * saved list position.
     */
    public int sourceId;
    public boolean isCategory;
    public String searchQuery = "";
    /**
     * Id of the entry on screen; 0 means none is known yet, and onPostExecute then picks the first
     * loaded id.
     */
    public int entryId;

    /**
     * Refreshes the pages when the entry detail font size preference changes.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {

        String[] myArray = {"entry_detail_font_size"};
        List<String> supportedPrefKeys = Arrays.asList(myArray);

        // Arrays.asList(...).indexOf returns -1 for any other key, including null, so only font
        // size changes get past this check, and only while the fragment is attached.
        if (isAdded() && !isRemoving() && !isDetached() && (supportedPrefKeys.indexOf(key) != -1)) {


            if (key.equals("entry_detail_font_size") && mPager != null && mPagerAdapter != null) {
                mPager.invalidate();
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
                // recreate every page, so the new font size takes effect.
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreateView reads back when the fragment is recreated.
        outState.putInt("position", position);
        outState.putInt("entry_id", entryId);
        outState.putInt("id", sourceId);
        outState.putBoolean("is_category", isCategory);
        outState.putString("search_query", searchQuery);

        super.onSaveInstanceState(outState);
    }

    /**
     * Steps one page forward or back from entryId. For example, with ids {7, 9, 4} and entryId 9,
     * index 1 becomes 2, entryId becomes 4 and the pager moves to page 2. Going back from 7 gives
     * -1, so nothing happens.
     */
    public void moveToAdjacentEntry(boolean next) {

        int i_index = indexOfEntry(entryId);

        if (i_index == AdapterView.INVALID_POSITION) return;

        if (next)
            i_index = i_index + 1;
        else i_index = i_index - 1;

        if (mPagerAdapter == null) return;
        int[] entryIdsAry = mPagerAdapter.entryIds;

        if (entryIdsAry == null || entryIdsAry.length <= 0) return;

        // No entry beyond the first or the last one
        if (i_index < 0 || i_index >= entryIdsAry.length) return;

        entryId = entryIdsAry[i_index];
        // Looks the id up again; with unique ids this equals i_index, because indexOfEntry returns
        // the first match.
        int i_pos = indexOfEntry(entryId);

        View view = getView();
        if (view != null) {
            ViewPager pager = view.findViewById(R.id.view_pager);
            // Changing the current item makes ViewPager call onPageSelected, which reports the new
            // position through pageListener.
            pager.setCurrentItem(i_pos);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Maps the selected page index to its entry id and reports the position and count;
     * pageListener is set in onCreateView.
     */
    @Override
    public void onPageSelected(int position) {
        if (mPagerAdapter == null) return;
        int[] entryIdsAry = mPagerAdapter.entryIds;

        if (entryIdsAry == null || entryIdsAry.length <= 0) return;

        entryId = entryIdsAry[position];

        pageListener.onPositionChanged(position, entryIdsAry.length);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // We need shared preference changed listener
        AppSettings.registerPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public void onDetach() {
        AppSettings.unregisterPreferenceListener(getActivity(), preferenceListener);
        super.onDetach();
    }

    public interface PageCountListener {
        void onPositionChanged(int position, int pageCount);
    }

    /**
     * Linear scan that returns the first index holding targetId, or INVALID_POSITION (-1) when
     * there is no adapter, there are no ids, or the id is absent.
     */
    public final int indexOfEntry(int targetId) {
        if (mPagerAdapter == null) return AdapterView.INVALID_POSITION;
        int[] ids = mPagerAdapter.entryIds;
        if (ids == null || ids.length <= 0) return AdapterView.INVALID_POSITION;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == targetId) return i;
        }
        return AdapterView.INVALID_POSITION;
    }
    /**
     * Builds one EntryDetailFragment per id with arguments "id" and "entry_id";
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    public static class EntryPagerAdapter extends FragmentStatePagerAdapter {
        public int[] entryIds;
        public int categoryId;

        public EntryPagerAdapter(FragmentManager fm, int categoryId) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.categoryId = categoryId;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged recreates them all rather than
            // keeping old fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // With no ids, the page gets no arguments at all.
            if (entryIds == null || entryIds.length <= 0)
                return new EntryDetailFragment();
            else {
                Fragment fragment = new EntryDetailFragment();
                Bundle args = new Bundle();
                args.putInt("id", categoryId);
                args.putInt("entry_id", entryIds[position]);
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Null ids mean zero pages until LoadEntryIdsTask sets the array.
            return (entryIds == null) ? 0 : entryIds.length;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpager, container, false);

        mPager = v.findViewById(R.id.view_pager);

        // Below is essential to hold state
        if (savedInstanceState != null) {
            entryId = savedInstanceState.getInt("entry_id", 0);
            // Missing keys fall back to entry 0, position 1 and id 1.
            position = savedInstanceState.getInt("position", 1);
            sourceId = savedInstanceState.getInt("id", 1);
            isCategory = savedInstanceState.getBoolean("is_category");
            searchQuery = savedInstanceState.getString("search_query", "");
        } else if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // Without extras the fields keep their initial values: 0 for the ints, false, and an
            // empty query.
            if(intent != null && intent.getExtras() != null) {
                entryId = intent.getIntExtra("entry_id", 0);
                position = intent.getIntExtra("position", 1);
                sourceId = intent.getIntExtra("id", 1);
                isCategory = intent.getBooleanExtra("is_category", false);
                searchQuery = intent.getExtras().getString("search_query", "");
            }
        }

        // The adapter starts with no ids and is attached to the pager only in onPostExecute, so
        // nothing pages until loading ends.
        mPagerAdapter = new EntryPagerAdapter(getChildFragmentManager(), sourceId);

        mPager.setOnPageChangeListener(this);

        // Updates the host's page status, which requires the activity to be an
        // EntryDetailsActivity. It then tells the view model which entry is shown and stores the
        // page index as the list position for sourceId.
        pageListener = (pagePosition, pageCount) -> {
           if (getActivity() != null) {
               ((EntryDetailsActivity)getActivity()).setPageStatus(pagePosition, pageCount);
           }

           if (mPagerAdapter != null) {

               // viewModel is assigned only in onActivityCreated, so reports made before then skip
               // the view model update.
               if(viewModel != null) {
                   int[] ids = mPagerAdapter.entryIds;
                   // This reads ids[pagePosition] without a null or bounds check, so it relies on
                   // being called only once the ids are loaded, as onPageSelected and
                   // onPostExecute do.
                   int id = ids[pagePosition];
                   viewModel.updateFeedItems(id);
               }
           }

           AppSettings.setListPosition(getActivity(), sourceId, pagePosition);
        };

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(EntryListViewModel.class);
        
        // The background task reads this snapshot of the current values, not the fragment fields.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", sourceId);
        args.putBoolean("is_category", isCategory);
        args.putString("search_query", searchQuery);
        new LoadEntryIdsTask(this).execute(args);
    }

    // Loads the ids of the entries to page through, holding the fragment weakly
    public static class LoadEntryIdsTask extends AsyncTask<Bundle, Void, int[]> {

        /**
         * Held weakly so the running task does not keep the fragment alive; each callback
         * re-checks it before use.
         */
        public WeakReference<EntryPagerFragment> fragmentRef;


        public LoadEntryIdsTask(EntryPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public int[] doInBackground(Bundle... bundles) {
            try {
                EntryPagerFragment frag = fragmentRef.get();
                // Returning null here leaves onPostExecute to only hide the spinner.
                if (frag == null || !frag.isAdded() || frag.getActivity() == null) {
                    return null;
                }
                ReaderDao dao = ((MyApplication)frag.getActivity().getApplicationContext()).getReaderDao();
                int position = bundles[0].getInt("position", 1);
                int id = bundles[0].getInt("id", 1);
                boolean isCategory = bundles[0].getBoolean("is_category");
                String searchQuery = bundles[0].getString("search_query", "");

                // A non-empty search query takes precedence over the source id and the order
                // settings: position 2 loads matching starred entries, any other position loads
                // matching unread ones.
                if (!TextUtils.isEmpty(searchQuery)) {
                    if (2 == position) return dao.database.entryDao().loadStarredEntriesByKeyword(searchQuery);
                    else return dao.database.entryDao().loadUnreadEntriesByKeyword(searchQuery);
                }

                // Order of entries must be same as in feeds list
                String readStatusOfEntries = AppSettings.getReadStatusOfEntries(frag.getActivity().getApplicationContext());
                // When the read status is "all_entries", left-to-right ordering picks the
                // LatestFirst queries. For example, with left-to-right on, position 1 and
                // isCategory true, the task loads loadEntryIdsLatestFirst(id).
                if ("all_entries".equals(readStatusOfEntries)) {
                    boolean showLeftToRight = AppSettings.showLeftToRight(frag.getActivity().getApplicationContext());
                    if (showLeftToRight) {
                        if (2 == position) {
                            return dao.database.entryDao().loadStarredEntriesEntryIdsLatestFirst();
                        } else if (isCategory) {
                            return dao.database.entryDao().loadEntryIdsLatestFirst(id);
                        } else {
                            return dao.database.entryDao().loadAllEntryIdsLatestFirst();
                        }
                    } else {
                        if (2 == position) {
                            return dao.database.entryDao().loadStarredEntriesEntryIdsLatestLast();
                        } else if (isCategory) {
                            return dao.database.entryDao().loadEntryIdsLatestLast(id);
                        } else {
                            return dao.database.entryDao().loadAllEntryIdsLatestLast();
                        }
                    }
                }
                // Unread entries
                else {

                    // The unread branch never checks for position 2; it chooses only by category
                    // and ordering.
                    boolean showLeftToRight = AppSettings.showLeftToRight(frag.getActivity().getApplicationContext());

                    if (showLeftToRight) {
                        if (isCategory) {
                            return dao.database.entryDao().loadUnreadEntryIdsLatestFirst(id);
                        } else {
                            return dao.database.entryDao().loadAllUnreadEntryIdsLatestFirst();
                        }
                    } else {
                        if (isCategory) {
                            return dao.database.entryDao().loadUnreadEntryIdsLatestLast(id);
                        } else {
                            return dao.database.entryDao().loadAllUnreadEntryIdsLatestLast();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure during the query yields null, handled like an empty result.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(int[] entryIdsAry) {
            try {
                EntryPagerFragment frag = fragmentRef.get();
                // The spinner is hidden whatever the load gives.
                ProgressBar progress = frag != null && frag.getView() != null ? frag.getView().findViewById(R.id.progress) : null;
                if (progress != null) progress.setVisibility(View.GONE);
                // On null or empty results the adapter keeps no ids and the pager stays without an
                // adapter.
                if (frag == null || !frag.isAdded() || entryIdsAry == null || entryIdsAry.length == 0
                        || frag.mPagerAdapter == null) {
                    return;
                }

                // Set before indexOfEntry runs, because that method reads the adapter's ids.
                frag.mPagerAdapter.entryIds = entryIdsAry;

                int curPos = 0;
                // During configuration change there is no need scroll pager to position 0 again
                if (frag.entryId != 0) {
                    curPos = frag.indexOfEntry(frag.entryId);
                    // An entry missing from the new list falls back to page 0.
                    if (curPos == AdapterView.INVALID_POSITION) curPos = 0;
                    if (frag.pageListener != null) {
                        // Safe to report now because the ids are in place and pageListener indexes
                        // into them.
                        frag.pageListener.onPositionChanged(curPos, entryIdsAry.length);
                    }
                    timber.log.Timber.d("entryId= %s, position= %s, mId= %s", frag.entryId, frag.position
                            , frag.sourceId);
                } else {
                    // With no prior entry, the first loaded id becomes the current one.
                    frag.entryId = entryIdsAry[0];
                    if (frag.pageListener != null) {
                        frag.pageListener.onPositionChanged(0, entryIdsAry.length);
                    }
                }


                View view = frag.getView();
                if (view != null) {
                    ViewPager pager = view.findViewById(R.id.view_pager);
                    ProgressBar loadingView = view.findViewById(R.id.progress);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (pager != null) {
                        // The adapter is attached only here, and the pager jumps to curPos without
                        // animation.
                        pager.setAdapter(frag.mPagerAdapter);
                        pager.setCurrentItem(curPos, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            try {
                EntryPagerFragment frag = fragmentRef.get();
                if (frag != null && frag.isAdded()) {
                    View view = frag.getView();
                    if (view != null) {
                        ProgressBar loadingView = view.findViewById(R.id.progress);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
