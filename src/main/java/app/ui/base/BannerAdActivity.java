/*
 * Base screen that inflates a subclass layout, sets a toolbar as the action bar with an up button,
 * and adds one banner ad chosen by Firebase Remote Config flags. It also inflates the entry-detail
 * menu, tints its icons, and offers a font-size picker stored in default shared preferences.
 * onCreate assigns the banner fields, and the lifecycle methods later read them to pause, resume
 * and release whichever banner exists.
 */
package app.ui.base;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.ajirayako.app.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AlertDialog;


import feed.reader.app.ui.activities.BaseActivity;

import app.dao.AppSettings;
import app.util.AppUtils;

public abstract class BannerAdActivity extends BaseActivity {

    /**
     * At most one of the three banner fields is assigned in onCreate, and the others stay null.
     * The null checks in onPause, onResume and onDestroy rely on this.
     */
    public MoPubView moPubBanner;
    public AdView facebookBanner;
    public com.google.android.gms.ads.AdView adMobBanner;
    public androidx.appcompat.app.ActionBar actionBar;
    /**
     * Assigned only in the MoPub and Facebook branches. onDestroy removes all of its child views.
     */
    public RelativeLayout bannerLayout;

    /**
     * Layout resource that onCreate inflates. A value of zero or less skips the whole setup,
     * including the toolbar, action bar and ads.
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutResId();
        if (layoutId > 0) {
            setContentView(layoutId);

            // The toolbar is optional in the subclass layout. Without it, the action bar depends
            // on the theme and may be null, which the check below allows for.
            Toolbar toolbar = findViewById(R.id.toolbar);

            if (toolbar != null) {
                setupToolbar(toolbar);
            }

            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

            // Nothing is shown unless show_banner_ads_entry_detail is true. When it is, the MoPub
            // flag wins over the Facebook flag, and AdMob is used when neither provider flag is
            // set. Any exception from Remote Config or an ad SDK is swallowed, so the screen still
            // opens without a banner.
            try {
                if (FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_entry_detail")) {
                    if (FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_banner_ad_entry_detail")) {
                        moPubBanner = new MoPubView(this);
                        String adUnit = FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_entry_detail");
                        // A blank or whitespace-only id is replaced with the empty string before
                        // it reaches the SDK.
                        if (TextUtils.isEmpty(adUnit.trim())) {
                            adUnit = "";
                        }
                        moPubBanner.setAdUnitId(adUnit);
                        moPubBanner.setKeywords(null);
                        moPubBanner.setUserDataKeywords(null);
                        moPubBanner.loadAd();

                        // The banner is attached only if the layout has a bannerLayoutBottom
                        // container. Otherwise it still loads, but it is added to no view.
                        bannerLayout = findViewById(R.id.bannerLayoutBottom);
                        if (bannerLayout != null) {
                            bannerLayout.addView(moPubBanner);
                        }
                    } else if (FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_entry_detail")) {
                        String adUnit = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_entry_detail");
                        if (TextUtils.isEmpty(adUnit.trim())) {
                            adUnit = "";
                        }
                        // Tablets get the taller BANNER_HEIGHT_90 size and phones get
                        // BANNER_HEIGHT_50.
                        facebookBanner = new AdView(this, adUnit, AppUtils.isTablet(this) ?
                                AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                        facebookBanner.loadAd();

                        bannerLayout = findViewById(R.id.bannerLayoutBottom);
                        if (bannerLayout != null) {
                            bannerLayout.addView(facebookBanner);
                        }
                    } else {
                        adMobBanner = new com.google.android.gms.ads.AdView(this);
                        String adUnit = FirebaseRemoteConfig.getInstance().getString("admob_banner_id_entry_detail");
                        // Unlike the MoPub and Facebook branches, a blank AdMob id is replaced by
                        // a fixed fallback id rather than the empty string.
                        if (TextUtils.isEmpty(adUnit.trim())) {
                            adUnit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                        }

                        // The AdMob view and id are handed to AppSettings.loadAdMobBanner. This
                        // class keeps the reference only so that onPause, onResume and onDestroy
                        // can reach it.
                        AppSettings.loadAdMobBanner(this, adMobBanner, adUnit);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Installs the toolbar through the AppCompat delegate. On failure the error is printed and the
     * activity carries on without a toolbar action bar.
     */
    public void setupToolbar(Toolbar toolbar) {
        try {
            getDelegate().setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            // If inflation throws, the error is ignored and the menu is left as the superclass
            // builds it.
            menuInflater.inflate(R.menu.menu_entry_detail, menu);
        } catch (Exception ignored) {
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item is looked up by id and tinted only when present, so a subclass menu that lacks
        // any of them still works.
        MenuItem menuFontSize = menu.findItem(R.id.menu_font_size);
        if (menuFontSize != null) {
            AppUtils.tintMenuIcon(this, menuFontSize);
        }

        MenuItem menuShare = menu.findItem(R.id.menu_share);
        if (menuShare != null) {
            AppUtils.tintMenuIcon(this, menuShare);
        }

        MenuItem menuOpenInBrowser = menu.findItem(R.id.menu_open_in_browser);
        if (menuOpenInBrowser != null) {
            AppUtils.tintMenuIcon(this, menuOpenInBrowser);
            // The open-in-browser item is tinted but then always hidden on this screen.
            menuOpenInBrowser.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_font_size) {
            // "2" is the default index into pref_font_size_titles. It is used when nothing is
            // stored or preferences cannot be read.
            String fontSize = "2";
            try {
                fontSize = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("entry_detail_font_size", "2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stored string is parsed as the index of the checked item, e.g. "3" checks the
            // fourth title.
            final int int_font_size = Integer.parseInt(fontSize);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pref_title_item_font_size);
            builder.setSingleChoiceItems(getResources().getStringArray(R.array.pref_font_size_titles), int_font_size,
                    (dialog, position) -> {
                        // Tapping the size already in use cancels the dialog and writes nothing.
                        // Tapping another size stores its position as a string and then dismisses,
                        // e.g. position 0 saves "0".
                        if (int_font_size != position) {
                            try {
                                PreferenceManager.getDefaultSharedPreferences(BannerAdActivity.this)
                                        .edit().putString("entry_detail_font_size",
                                        String.valueOf(position)).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                        } else {
                            dialog.cancel();
                        }
                    });

            builder.show();

            // Returning true consumes the font-size click, so it does not reach the superclass
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        try {
            // The AdMob view is paused before super.onPause, and onResume resumes it after
            // super.onResume.
            if (adMobBanner != null) {
                adMobBanner.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (adMobBanner != null) {
                adMobBanner.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Each banner is released in its own guarded block, so a failure in one SDK does not
            // skip the others.
            if (adMobBanner != null) {
                adMobBanner.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (facebookBanner != null) {
                facebookBanner.destroy();
                // The Facebook and MoPub references are cleared after destroy, so a repeated call
                // finds null and does nothing.
                facebookBanner = null;
            }
            if (bannerLayout != null) {
                bannerLayout.removeAllViews();
            }
        } catch (Exception ignored) {
        }

        super.onDestroy();

        try {
            // The MoPub banner is destroyed after super.onDestroy, whereas the other banners are
            // released before it.
            if (moPubBanner != null) {
                moPubBanner.destroy();
                moPubBanner = null;
            }
        } catch (Exception ignored) {
        }
    }

}
