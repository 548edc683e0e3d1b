/*
 * Shows a grid of share targets in a dialog and shares the subject and body from the arguments.
 * When dynamic links are enabled, a tap first asks Firebase to shorten a deep link built from the
 * arguments, then shares from the task's completion callback; if that fails, it shares the deep
 * link itself. Otherwise the argument bundle is shared directly. onCreateDialog strips HTML from
 * the subject before any tap can happen, so the title and every share use plain text. A tap logs
 * the share and closes the dialog at once, without waiting for the link.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ajirayako.app.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.AdConfig;
import app.support.Analytics;
import app.ui.share.ShareTarget;
import app.ui.list.ShareAdapter;
import app.util.AppUtils;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class ShareLinkDialog extends DialogFragment {

    public String shareSubject, shareBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null.
        if (getArguments() == null) return;

        // Missing keys default to empty strings.
        shareSubject = getArguments().getString("shareSubject", "");
        shareBody = getArguments().getString("shareBody", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        GridView gridView = new GridView(getActivity());

        gridView.setLayoutParams(
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(AppUtils.dpToPx(getActivity(), 16));
        gridView.setVerticalSpacing(AppUtils.dpToPx(getActivity(), 16));
        gridView.setColumnWidth(AppUtils.dpToPx(getActivity(), 42));
        gridView.setPadding(AppUtils.dpToPx(getActivity(), 22), AppUtils.dpToPx(getActivity(), 22), AppUtils.dpToPx(getActivity(), 22), AppUtils.dpToPx(getActivity(), 22));
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);

        // AUTO_FIT fits as many 42dp columns with 16dp gaps as the width inside the 22dp padding
        // allows.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ShareAdapter(getActivity()));
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {

            // Position is read as the enum ordinal, so ShareAdapter items must follow ShareTarget
            // order.
            ShareTarget target = ShareTarget.values()[position];

            if (AdConfig.isDynamicLinkEnabled()) {

                Activity activity = getActivity();
                // Activity and arguments are captured now, for use in the callback after the
                // dialog is gone.
                Bundle arguments = getArguments();

                // With no arguments nothing is shared, though the dialog still logs the share and
                // closes below.
                if (arguments != null) {
                    Uri deepLink = AppUtils.getShareUri(arguments);

                    // Build a short dynamic link request for the shared content
                    Task<ShortDynamicLink> pendingDynamicLinkDataTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLongLink(deepLink)
                            .buildShortDynamicLink();
                    // The failure listener does nothing; a failed task still reaches onLinkReady,
                    // which then shares the deep link.
                    pendingDynamicLinkDataTask.addOnFailureListener(activity, ignored -> {
                    });

                    // Share the short link when it was built, otherwise the deep link itself
                    OnCompleteListener<ShortDynamicLink> onLinkReady = task -> {
                        // On success with a non-empty short link, that link replaces shareBody; on
                        // success without one, the body from the arguments is kept, not the deep
                        // link.
                        if (task.isSuccessful() && task.getResult() != null) {
                            String shareUrl = "";
                            String previewImage = "";
                            if (task.getResult().getShortLink() != null) {
                                shareUrl = task.getResult().getShortLink().toString();
                            }
                            if (task.getResult().getPreviewLink() != null) {
                                previewImage = task.getResult().getPreviewLink().toString();
                            }

                            if (!TextUtils.isEmpty(shareUrl)) {
                                shareBody = shareUrl;
                            }

                            Bundle args =
                                    AppUtils.createShareBundle(
                                            shareSubject,
                                            shareBody,
                                            "",
                                            "",
                                            "");

                            // Four routes by target: FACEBOOK to its package through shareViaApp,
                            // SMS and ANDROID to their own helpers, and any other target to its
                            // package through shareViaOtherApp.
                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                                AppUtils.shareViaApp(activity, args, target.packageName);
                            } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                                AppUtils.shareSms(activity, args);
                            } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                                AppUtils.shareAndroid(activity, args);
                            } else {
                                AppUtils.shareViaOtherApp(activity, args, target.packageName);
                            }
                        } else {
                            // When the task fails, the long deep link becomes the body, so a
                            // failed shortening still shares the uri from getShareUri unchanged.
                            shareBody = deepLink.toString();

                            Bundle args =
                                    AppUtils.createShareBundle(
                                            shareSubject,
                                            shareBody,
                                            "",
                                            "",
                                            "");

                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                                AppUtils.shareViaApp(activity, args, target.packageName);
                            } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                                AppUtils.shareSms(activity, args);
                            } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                                AppUtils.shareAndroid(activity, args);
                            } else {
                                AppUtils.shareViaOtherApp(activity, args, target.packageName);
                            }
                        }
                    };
                    // Activity-scoped listeners are removed when the activity stops, so the share
                    // still runs after this dialog is dismissed, but not if the user has left the
                    // activity.
                    pendingDynamicLinkDataTask.addOnCompleteListener(activity, onLinkReady);
                }

            } else {
                // The original argument bundle is passed as is, rather than one rebuilt by
                // createShareBundle.
                if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                    AppUtils.shareViaApp(getActivity(), getArguments(), target.packageName);
                } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                    AppUtils.shareSms(getActivity(), getArguments());
                } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                    AppUtils.shareAndroid(getActivity(), getArguments());
                } else {
                    AppUtils.shareViaOtherApp(getActivity(), getArguments(), target.packageName);
                }
            }

            // This runs before the link task completes, so it logs shareBody as it stands now, not
            // the short link set later.
            Analytics.logShare(getActivity(), shareSubject, shareBody);
            // Dismissing here does not cancel the pending link task.
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.dismiss();
        });

        // A long press only shows the target's label and returns true, so no click follows.
        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            ShareTarget target = ShareTarget.values()[position];
            AppUtils.showMessage(getActivity(), getString(target.labelRes), false);
            return true;
        });

        // Put it all together
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            try {
                // Parsing as HTML and taking text() drops tags and decodes entities, so "Tom &amp;
                // <b>Jerry</b>" becomes "Tom & Jerry"; on any exception the subject stays as it
                // was.
                shareSubject = Jsoup.parse(shareSubject, "", Parser.htmlParser()).text();
            } catch (Exception ignored) {
            }
            String title = String.format("%s: %s", getString(R.string.share), shareSubject);
            builder.setView(gridView);
            builder.setTitle(title);
            return builder.create();
        }

        return super.onCreateDialog(savedInstanceState);
    }
}
