package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertController;

import com.ajirayako.app.R;
import com.google.firebase.FirebaseApp;

import d.b.k.i_2;

import e.c.b.d.m.e0;
import e.c.b.d.m.h_2;
import e.c.b.d.m.t;
import e.c.b.e.w.r;
import e.c.d.i.d.e_2;

import app.AdConfig;
import app.ui.share.ShareTarget;
import app.ui.list.ShareAdapter;
import app.util.AppUtils;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class ShareLinkDialog extends d.l.d.b {

    public String shareSubject, shareBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the subject and body stay null instead of defaulting to empty
        // strings.
        if (g == null) return;

        shareSubject = g.getString("shareSubject", "");
        shareBody = g.getString("shareBody", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (i() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        GridView gridView = new GridView(i());

        gridView.setLayoutParams(
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(AppUtils.dpToPx(i(), 16));
        gridView.setVerticalSpacing(AppUtils.dpToPx(i(), 16));
        gridView.setColumnWidth(AppUtils.dpToPx(i(), 42));
        gridView.setPadding(AppUtils.dpToPx(i(), 22), AppUtils.dpToPx(i(), 22), AppUtils.dpToPx(i(), 22), AppUtils.dpToPx(i(), 22));
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);

        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ShareAdapter(i()));
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {

            // The position indexes ShareTarget.values(), so ShareAdapter must keep the same order
            // as the enum.
            ShareTarget target = ShareTarget.values()[position];

            if (AdConfig.isDynamicLinkEnabled()) {

                Activity activity = i();
                Bundle arguments = this.g;

                if (arguments != null) {
                    Uri deepLink = AppUtils.getShareUri(arguments);

                    // Build a short dynamic link request for the shared content
                    e_2 dynamicLinks = (e_2) e.c.d.i.a.a();
                    Bundle linkParameters = new Bundle();
                    if (FirebaseApp.getInstance() != null) {
                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                        firebaseApp.a();
                        // The API key comes from the Firebase app options; without it, the check
                        // below throws inside this click handler.
                        linkParameters.putString("apiKey", firebaseApp.c.a);
                    }
                    linkParameters.putBundle("parameters", new Bundle());
                    linkParameters.putParcelable("dynamicLink", deepLink);
                    if (linkParameters.getString("apiKey") == null) {
                        throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
                    }
                    Uri dynamicLink = linkParameters.getParcelable("dynamicLink");
                    // No domain prefix is ever put in linkParameters, so this check passes only
                    // when the deep link is non-null.
                    if (TextUtils.isEmpty(linkParameters.getString("domainUriPrefix")) && dynamicLink == null) {
                        throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
                    }

                    h_2 pendingDynamicLinkDataTask = dynamicLinks.a.a(new e.c.d.i.d.j_2(linkParameters));
                    pendingDynamicLinkDataTask.a(activity, ignored -> {
                    });

                    // Share the short link when it was built, otherwise the deep link itself
                    e.c.b.d.m.c_2 onLinkReady = task -> {
                        if (task.d() && task.b() != null) {
                            String shareUrl = "";
                            String previewImage = "";
                            if (((e.c.d.i.c_2) task.b()).f() != null) {
                                shareUrl = ((e.c.d.i.c_2) task.b()).f().toString();
                            }
                            if (((e.c.d.i.c_2) task.b()).g() != null) {
                                previewImage = ((e.c.d.i.c_2) task.b()).g().toString();
                            }

                            // An empty short link keeps the existing body instead of replacing it
                            // with an empty string.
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
                            // Any failure, or a result with no value, shares the plain deep link.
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
                    e0 linkTask = (e0) pendingDynamicLinkDataTask;
                    // The listener is attached to both the task and the activity before the task
                    // call that follows.
                    t completeListener = new t<>(e.c.b.d.m.j_2.a, onLinkReady);
                    linkTask.b.a(completeListener);
                    e0.a.a(activity).a(completeListener);
                    linkTask.f();
                }

            } else {
                // Without dynamic links, the original argument bundle is shared unchanged.
                if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                    AppUtils.shareViaApp(i(), g, target.packageName);
                } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                    AppUtils.shareSms(i(), g);
                } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                    AppUtils.shareAndroid(i(), g);
                } else {
                    AppUtils.shareViaOtherApp(i(), g, target.packageName);
                }
            }

            // This runs right after the request starts, so it sees shareBody before the callback
            // replaces it.
            r.a(i(), shareSubject, shareBody);
            Dialog dialog = g0;
            if (dialog != null)
                dialog.dismiss();
        });

        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            ShareTarget target = ShareTarget.values()[position];
            AppUtils.showMessage(i(), c(target.labelRes), false);
            return false;
        });

        // Put it all together
        if (i() != null) {
            i_2.a builder = new i_2.a(i());
            try {
                // Turns HTML in the subject into plain text for the title; if parsing fails, the
                // raw subject is kept.
                shareSubject = Jsoup.parse(shareSubject, "", Parser.htmlParser()).text();
            } catch (Exception ignored) {
            }
            // The title has the form "<share label>: <subject>".
            String title = String.format("%s: %s", c(R.string.share), shareSubject);
            AlertController.AlertParams params = builder.a;
            params.w = gridView;
            params.v = 0;
            params.x = false;
            params.f = title;
            return builder.a();
        }

        return super.onCreateDialog(savedInstanceState);
    }
}
