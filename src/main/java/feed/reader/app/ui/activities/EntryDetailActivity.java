package feed.reader.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.ajirayako.app.R;

import app.ui.dialog.EntryDetailFragment;

import app.ui.base.BannerAdActivity;

/**
 * Shows one entry (from the search results, the single-entry layout and the related posts).
 */
public class EntryDetailActivity extends BannerAdActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_entry_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EntryDetailFragment fragment = new EntryDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }

    /** Up goes back; an entry opened from a related post goes home when asked ("is_go_home"). */
    @Override
    public boolean onSupportNavigateUp() {
        if (getIntent().getBooleanExtra("is_go_home", false)) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
        return true;
    }
}
