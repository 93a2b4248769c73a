package com.valrovel.animedroid;

import com.squareup.leakcanary.RefWatcher;
import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.util.AnalyticsTracker;

/**
 * Sets up at start what the library reads: the update feed (setting animedroid.updates), the ad
 * units, analytics and the leak watcher.
 */
public class Application extends android.app.Application {

    private static RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = new RefWatcher();

        AppConfig.setUpdateUrl(System.getProperty("animedroid.updates"));
        AppConfig.AdConfig.setEnabled(true);
        AppConfig.AdConfig.setAdUnits(getString(R.string.ad_banner_id), getString(R.string.ad_player_id),
                getString(R.string.ad_splash_id), getString(R.string.ad_player_exit_id));

        AnalyticsTracker.init(this, getString(R.string.analytics_id));
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }
}
