/*
 * Receives MoPub consent dialog callbacks for a BaseActivity. Once the dialog has loaded, it shows
 * the dialog through the activity's PersonalInfoManager and marks consentDialogShown on that
 * activity.
 */
package app.ui.base;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import feed.reader.app.ui.activities.BaseActivity;

public class ConsentListener implements ConsentDialogListener {
    public final BaseActivity activity;

    public ConsentListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentDialogLoaded() {
        PersonalInfoManager manager = this.activity.personalInfoManager;
        // Without a manager, nothing is shown and consentDialogShown is left unchanged.
        if (manager == null) {
            return;
        }
        manager.showConsentDialog();
        this.activity.consentDialogShown = true;
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode code) {
    }

}
