package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertController;

import com.ajirayako.app.R;

import d.b.k.i_2;

import app.ui.share.ShareTarget;
import app.ui.list.ShareAdapter;
import app.util.AppUtils;

public class ShareAppDialog extends d.l.d.b {

    public String shareSubject;

    public String shareBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subject is always the app name, set before the arguments are read.
        shareSubject = c(R.string.app_name);

        Bundle arguments = this.g;
        // With no arguments, shareBody stays null.
        if (arguments != null) {
            shareBody = arguments.getString("shareBody");
        }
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
            // The grid position indexes ShareTarget.values(), so ShareAdapter must list targets in
            // enum order.
            ShareTarget target = ShareTarget.values()[position];
            // Only the subject and body are filled; the three trailing fields are empty strings.
            Bundle args = AppUtils.createShareBundle(shareSubject, shareBody, "", "", "");
            if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                AppUtils.shareAndroid(i(), args);
            } else {
                AppUtils.shareViaOtherApp(i(), args, target.packageName);
            }
            Dialog dialog = g0;
            if (dialog != null)
                dialog.dismiss();
        });

        // Returning false leaves the long press unconsumed after the label message is shown.
        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            ShareTarget target = ShareTarget.values()[position];
            AppUtils.showMessage(i(), c(target.labelRes), false);
            return false;
        });

        // Put it all together
        if (i() != null) {
            i_2.a builder = new i_2.a(i());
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
