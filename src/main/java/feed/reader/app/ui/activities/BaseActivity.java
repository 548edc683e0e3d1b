package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import app.ui.base.ConsentListener;

/**
 * The app's activities: each asks for the ad consent dialog when the consent manager has one to
 * show.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public PersonalInfoManager personalInfoManager;
    public boolean consentDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager != null && !consentDialogShown && personalInfoManager.shouldShowConsentDialog()) {
            personalInfoManager.loadConsentDialog(new ConsentListener(this));
        }
    }
}
