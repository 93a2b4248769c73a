/*
 * Reuses the library's downloads screen. Each time it resumes, it sets the action bar title and
 * reports a screen view to analytics.
 */
package com.valrovel.animedroid.fragments;

import com.valrovel.animedroid.R;
import com.telratro.mediadroid.util.AnalyticsTracker;

public class DownloadsFragment extends com.telratro.mediadroid.fragments.DownloadsFragment {

    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.downloads);
        AnalyticsTracker.sendFragmentScreen(this);
    }
}
