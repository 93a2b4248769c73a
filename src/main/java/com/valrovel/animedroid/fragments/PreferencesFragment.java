/*
 * Adds this app's preference screen and three click actions to a shared preferences fragment:
 * exporting the database, showing the legal notice and showing the about dialog. Clicks on any
 * other preference go to the base class. Resuming sets the title and reports the screen to
 * analytics.
 */
package com.valrovel.animedroid.fragments;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.db.export.DatabaseExporter;
import com.valrovel.animedroid.dialogs.AboutDialog;
import com.valrovel.animedroid.dialogs.LegalDialog;
import com.telratro.mediadroid.util.AnalyticsTracker;

public class PreferencesFragment extends com.telratro.mediadroid.fragments.PreferencesFragment {

    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.preferences);
        AnalyticsTracker.sendFragmentScreen(this);
    }


    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Stays false for the three keys handled here; only the default branch returns the base
        // class's answer.
        boolean res = false;
        FragmentActivity activity = getActivity();
        final String key = preference.getKey();

        switch (key) {
            case "prefExportDb":
                DatabaseExporter.export(activity);
                break;

            case "prefLegalNotice":
                LegalDialog.show(activity);
                break;

            case "prefAbout":
                AboutDialog.show(activity);
                break;

            default:
                res = super.onPreferenceTreeClick(preferenceScreen, preference);
                break;
        }

        return res;
    }


    @Override
    protected void addPreferences() {
        super.addPreferences();
        // The base preferences are added first, so this app's entries follow them on the screen.
        addPreferencesFromResource(R.xml.preferences);
    }

}
