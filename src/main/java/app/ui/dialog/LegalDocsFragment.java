/*
 * newInstance stores read_only in the fragment arguments, which survive recreation, and
 * onCreateDialog reads it back to choose between an OK-only dialog and an accept/cancel dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ajirayako.app.R;

import android.preference.PreferenceManager;

/**
 * The YouTube terms and privacy dialog: accepting it writes "youtube_terms_and_privacy", which the
 * YouTube section waits for. With readOnly it only shows the terms.
 */
public class LegalDocsFragment extends DialogFragment {

    public static LegalDocsFragment newInstance(boolean readOnly) {
        LegalDocsFragment fragment = new LegalDocsFragment();
        Bundle args = new Bundle();
        args.putBoolean("read_only", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.youtube_terms)
                .setMessage(R.string.youtube_terms_message);
        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from newInstance.
        if (requireArguments().getBoolean("read_only")) {
            return builder.setPositiveButton(R.string.ok, null).create();
        }
        return builder
                .setPositiveButton(R.string.accept, (dialog, which) -> PreferenceManager.getDefaultSharedPreferences(requireActivity())
                        .edit().putBoolean("youtube_terms_and_privacy", true).apply())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
