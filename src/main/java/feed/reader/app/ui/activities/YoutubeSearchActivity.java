/*
 * Opens a search screen whose toolbar search field is expanded as soon as the menu is built. A
 * submitted query is trimmed and handed to the VideoListFragment held in the content frame, and
 * collapsing the field finishes the activity. onCreate sets listFragment before the menu exists,
 * so it is ready for the first query.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ajirayako.app.R;

import app.ui.dialog.VideoListFragment;
import app.util.AppUtils;

/**
 * YouTube search: the toolbar's search field, expanded at once, searches on submit; collapsing it
 * closes the screen.
 */
public class YoutubeSearchActivity extends BaseActivity {
    public VideoListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only a first start adds the fragment; after recreation the fragment manager restores it,
        // and replacing it again would swap in a new, empty list.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once, so findFragmentById on the next line finds
            // it.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new VideoListFragment()).commitNow();
        }
        listFragment = (VideoListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_entry_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        AppUtils.setupSearchItem(this, item);
        // Expanded before the expand listener is set, so this first expansion does not reach
        // onMenuItemActionExpand.
        item.expandActionView();
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing ends the screen rather than leaving it without its search field.
                finish();
                return true;
            }
        });
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listFragment.search(query.trim());
                // Takes focus off the field once the search has started.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; only a
                // submit searches.
                return false;
            }
        });
        return true;
    }
}
