/*
 * Hosts the entry search screen: it applies the app theme, sets up a toolbar with an up button and
 * no title, and on first creation places an EntrySearchFragment in the content frame with fade
 * animations. AppUtils configures the search menu item each time the options menu is prepared.
 * Back navigation runs the dispatcher first and then applies the custom transition.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ajirayako.app.R;

import app.util.AppUtils;
import app.ui.dialog.EntrySearchFragment;

public class EntrySearchActivity extends BaseActivity {

    @Override
    public void onBackPressed() {

        // The dispatcher handles back first, and only then is the transition overridden through
        // AppUtils.
        getOnBackPressedDispatcher().onBackPressed();
        AppUtils.overrideTransition(this);
    }

    /*
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView, so the views inflated
        // below use it.
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {

            // Only when the layout contains a toolbar; without one getSupportActionBar may be
            // null, and the check below then skips the setup.
            getDelegate().setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Only on first creation; after recreation the fragment manager restores the fragment it
        // already holds, so no new one is created.
        if (null == savedInstanceState) {

            EntrySearchFragment entryListFragment = new EntrySearchFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.fade_in_fragment, R.anim.fade_out_fragment);
            fragmentTransaction.replace(R.id.content_frame, entryListFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // findItem returns null when the menu has no search item, in which case setup is skipped.
        MenuItem item = menu.findItem(R.id.action_search);
        if (null != item)
            AppUtils.setupSearchItem(this, item);
        return super.onPrepareOptionsMenu(menu);
    }

}
