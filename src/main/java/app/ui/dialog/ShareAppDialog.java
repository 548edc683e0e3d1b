/*
 * Shows a dialog whose grid lists the share targets and shares the app name as subject with a body
 * taken from the arguments. onCreate fills the two public fields, and onCreateDialog builds the
 * grid and its listeners. A tap builds a share bundle, hands it to the system share path or to the
 * chosen app's package, and then closes the dialog. A long press only shows the target's label.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ajirayako.app.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.share.ShareTarget;
import app.ui.list.ShareAdapter;
import app.util.AppUtils;

public class ShareAppDialog extends DialogFragment {

    public String shareSubject;

    public String shareBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subject is always the app name and is never read from the arguments.
        shareSubject = getString(R.string.app_name);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, or with no "shareBody" key, the body stays null.
            shareBody = arguments.getString("shareBody");
        }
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

        // AUTO_FIT fits as many 42dp columns as the width allows: a 300dp-wide grid leaves 256dp
        // inside the 22dp padding, which holds 4 columns (4×42 + 3×16 = 216dp), while 5 would need
        // 274dp.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ShareAdapter(getActivity()));
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The grid position is used as the enum ordinal, so the adapter must list its targets
            // in ShareTarget order.
            ShareTarget target = ShareTarget.values()[position];
            Bundle args = AppUtils.createShareBundle(shareSubject, shareBody, "", "", "");
            // ANDROID goes to the general share path; every other target is sent to its own
            // package.
            if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                AppUtils.shareAndroid(getActivity(), args);
            } else {
                AppUtils.shareViaOtherApp(getActivity(), args, target.packageName);
            }
            // The check guards against a dialog that has already been torn down.
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.dismiss();
        });

        // The long press is consumed after the label message is shown, so no share follows.
        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            ShareTarget target = ShareTarget.values()[position];
            AppUtils.showMessage(getActivity(), getString(target.labelRes), false);
            return true;
        });

        // Put it all together
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String title = String.format("%s: %s", getString(R.string.share), shareSubject);
            builder.setView(gridView);
            builder.setTitle(title);
            return builder.create();
        }

        return super.onCreateDialog(savedInstanceState);
    }
}
