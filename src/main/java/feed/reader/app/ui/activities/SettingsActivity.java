package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.ajirayako.app.R;

import app.ui.base.DelegatedPreferenceActivity;
import app.ui.base.PreferenceChangeListener;

/**
 * The settings: every preference shows its current value as its summary, and a change takes
 * effect where AppSettings reads it.
 */
public class SettingsActivity extends DelegatedPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            preference.setOnPreferenceChangeListener(PreferenceChangeListener.INSTANCE);
            if (!(preference instanceof TwoStatePreference)) {
                handlePreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(this).getString(preference.getKey(), ""));
            }
        }
    }

    /** Shows the new value as the preference's summary: a list's entry, or the text itself. */
    public static void handlePreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(String.valueOf(newValue));
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (!(preference instanceof TwoStatePreference)) {
            preference.setSummary(String.valueOf(newValue));
        }
    }
}
