package com.telratro.mediadroid.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.support.v4.app.LwFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telratro.mediadroid.AppResources;

/**
 * The preference screen: a platform PreferenceFragment shown as a child of this fragment's host.
 * Its clicks come to onPreferenceTreeClick; addPreferences fills it, the library's entries first.
 */
public class PreferencesFragment extends LwFragment {
    private Screen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setId(AppResources.Id.framePreferences);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // The platform fragment that holds this one is the one in the container of its view.
        int containerId = ((View) getView().getParent()).getId();
        android.app.FragmentManager manager = ((Fragment.Host) getActivity().getFragmentManager()
                .findFragmentById(containerId)).getChildFragmentManager();
        screen = (Screen) manager.findFragmentById(AppResources.Id.framePreferences);

        if (screen == null) {
            screen = new Screen();
            manager.beginTransaction().add(AppResources.Id.framePreferences, screen).commit();
            manager.executePendingTransactions();
        }

        screen.owner = this;
        if (screen.getPreferenceScreen() == null) {
            addPreferences();
        }
    }

    /**
     * Handles the library's entries; returns true when the click was consumed.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

    protected void addPreferences() {
        addPreferencesFromResource(AppResources.XmlIds.md_preferences);
    }

    protected void addPreferencesFromResource(int preferencesResId) {
        screen.addPreferencesFromResource(preferencesResId);
    }

    public static class Screen extends android.preference.PreferenceFragment {
        PreferencesFragment owner;

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            return owner.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }
}
