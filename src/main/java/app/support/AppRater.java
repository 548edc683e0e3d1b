/*
 * Decides on each call whether to show a rate-this-app dialog, counting launches and remembering
 * the first launch time as preferences. The dialog appears only after at least seven counted
 * launches and 72 hours since the first one. The positive button opens the store listing and, when
 * online, writes is_disable_app_rater; the negative button resets both stored values so the wait
 * starts over.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.ajirayako.app.R;

import app.dao.AppSettings;

@SuppressWarnings("all")
public class AppRater {

    public Context context;
    public boolean disabled = false;

    public AlertDialog dialog;

    public AppRater(Context context) {

        this.context = context;
    }

    /**
     * forceShowThis only skips the AppSettings.isDisabled check; otherwise each call counts as one
     * launch and still has to pass the launch and time thresholds.
     */
    public void showPrompt(boolean forceShowThis) {

        if (!forceShowThis) {

            if (AppSettings.isDisabled(context))
                return;
        }

        long launch_count = 0;

        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            launch_count = prefs.getLong("app_rater_launch_count", 0);
        } catch (Exception e) {

            // A failed read leaves the count at 0, so this call stores 1.
            e.printStackTrace();
        }
        launch_count++;

        AppSettings.setLaunchCount(context, launch_count);

        long date_firstLaunch = 0;

        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            date_firstLaunch = prefs.getLong("app_rater_date_first_launch", 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // 0 means no first launch was stored yet, so the current time becomes the start of the
        // waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();

            AppSettings.setFirstLaunchDate(context, date_firstLaunch);
        }

        // Wait at least 3 days before opening
        if (!(launch_count >= 7 && System.currentTimeMillis() >= date_firstLaunch + (1000 * 60 * 60 * 72))) {

            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setTitle(
                context.getString(R.string.apprater_rate_this_app));

        builder.setMessage(R.string.apprater_5_star_rating);
        builder.setPositiveButton(
                R.string.apprater_rate,
                (dialogInterface, which) -> {

                    // Any failure reading connectivity counts as offline.
                    boolean hasInternet = false;
                    try {

                        ConnectivityManager connMgr = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connMgr != null) {
                            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                            hasInternet = networkInfo != null && networkInfo.isConnected();
                        }
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                    // The preference is written only when online and disabled is false; otherwise
                    // the store still opens, but the preference is not written.
                    if (hasInternet && !disabled) try {

                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putBoolean("is_disable_app_rater", true)
                                .apply();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {

                        String link = String.format("market://details?id=%s",
                                context.getPackageName()
                        );
                        Intent marketIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)
                        );
                        context.startActivity(marketIntent);
                    } catch (Exception e) {
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
        );
        DialogInterface.OnClickListener negativeButtonListener = (dialogInterface, which) -> {
            try {

                // With both values at 0, the next call counts from 1 and takes the current time as
                // the new first launch, so the full wait starts again.
                AppSettings.setLaunchCount(context, 0L);
                AppSettings.setFirstLaunchDate(context, 0L);
                dialogInterface.dismiss();
            } catch (Exception ex) {

                // Dismissal is still attempted if resetting the settings throws.
                try { dialogInterface.dismiss(); } catch (Exception ignored) {

                }
            }
        };
        builder.setNegativeButton(
                R.string.apprater_not_now,
                negativeButtonListener
        );

        dialog = builder.create();

        dialog.show();
    }
}
