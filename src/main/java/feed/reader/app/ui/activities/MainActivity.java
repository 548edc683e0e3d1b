package feed.reader.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ajirayako.app.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import feed.reader.app.MyApplication;

import app.dao.AppSettings;
import app.support.AppRater;
import app.ui.dialog.EntryListFragment;
import app.ui.dialog.ShareAppDialog;
import app.ui.dialog.YoutubeListFragment;


/**
 * The launcher: a toolbar with the category tabs, the entry lists of "All items" and "Bookmarks",
 * the YouTube section, and a drawer that also reaches the settings, sharing the app and rating it.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A tap on the toolbar scrolls the shown list to the top.
        toolbar.setOnClickListener(v -> AppSettings.notifyTabReselected(this));
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // On the first run the default feeds are stored in the background: the tabs follow them.
        ((MyApplication) getApplication()).getReaderDao().database.defaultsLoaded.observe(this, loaded -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (Boolean.TRUE.equals(loaded) && fragment instanceof EntryListFragment) {
                ((EntryListFragment) fragment).reloadTabs();
            }
        });
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_all_items));
            new AppRater(this).showPrompt(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        drawerLayout.closeDrawer(GravityCompat.START);
        if (id == R.id.nav_all_items || id == R.id.nav_bookmarks) {
            EntryListFragment fragment = new EntryListFragment();
            Bundle args = new Bundle();
            args.putInt("position", id == R.id.nav_all_items ? 1 : 2);
            fragment.setArguments(args);
            setToolbarTitle(item.getTitle().toString(), null);
            showFragment(fragment);
        } else if (id == R.id.nav_youtube) {
            showFragment(new YoutubeListFragment());
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_share_app) {
            ShareAppDialog dialog = new ShareAppDialog();
            Bundle args = new Bundle();
            args.putString("shareBody", "https://play.google.com/store/apps/details?id=" + getPackageName());
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "shareAppDialog");
        } else if (id == R.id.nav_rate_app) {
            new AppRater(this).showPrompt(true);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        // The outgoing screen listens to the shared tab strip and empties the shared banner slot
        // when its view goes, so it lets go of both before the incoming screen takes them.
        ((TabLayout) findViewById(R.id.tabs)).clearOnTabSelectedListeners();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commitNow();
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment)
                .replace(R.id.content_frame, fragment)
                .commitNow();
    }

    public void setToolbarTitle(String title, String subtitle) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(subtitle);
    }

    /** Called when a search of the lists has finished: the lists show the matches, and the keyboard goes. */
    public void onSearchFinished() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof EntryListFragment) {
            ((EntryListFragment) fragment).reloadTabs();
        }
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
