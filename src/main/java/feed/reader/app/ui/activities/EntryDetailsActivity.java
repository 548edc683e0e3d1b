/*
 * Hosts the entry pager and shows the pager's current position as the toolbar title.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;

import com.ajirayako.app.R;

import app.ui.base.BannerAdActivity;
import app.ui.dialog.EntryPagerFragment;

/**
 * Pages through the entries of the list it was opened from (EntryPagerFragment), with "n of m" in
 * the toolbar.
 */
public class EntryDetailsActivity extends BannerAdActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_entry_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the pager, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EntryPagerFragment()).commit();
        }
    }

    public void setPageStatus(int position, int pageCount) {
        if (getSupportActionBar() != null) {
            // position is zero-based: position 0 with pageCount 12 formats the string with 1 and
            // 12.
            getSupportActionBar().setTitle(getString(R.string.entry_page_status, position + 1, pageCount));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
