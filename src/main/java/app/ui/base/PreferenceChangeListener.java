/*
 * A stateless singleton preference listener that passes every change to
 * SettingsActivity.handlePreferenceChange and then returns true, which lets Android store the new
 * value.
 */
package app.ui.base;

import android.preference.Preference;

import feed.reader.app.ui.activities.SettingsActivity;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public static final PreferenceChangeListener INSTANCE = new PreferenceChangeListener();

    private PreferenceChangeListener() {

    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {

        SettingsActivity.handlePreferenceChange(preference, newValue);
        return true;

    }
}
