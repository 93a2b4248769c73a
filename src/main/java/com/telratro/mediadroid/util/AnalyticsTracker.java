/*
 * Holds one process-wide analytics Tracker, created by init, and sends events and screen views
 * through it. Every send is silently dropped until init has run with a non-null property id. Once
 * the tracker exists, further init calls do nothing.
 */
package com.telratro.mediadroid.util;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsTracker {

    private static Tracker tracker;

    public static void init(Application application, String propertyId) {
        if (tracker == null && propertyId != null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);

            analytics.enableAutoActivityReports(application);
            tracker = analytics.newTracker(propertyId);
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
        }
    }

    public static void sendEvent(String category, String action){
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder(category, action).build());
        }
    }

    public static void sendScreenName(String screenName) {
        if (tracker != null) {
            Map<String, String> params = new HitBuilders.ScreenViewBuilder().build();

            // The screen name is stored on the shared tracker, so it also applies to hits sent
            // afterwards until it is changed.
            tracker.setScreenName(screenName);
            tracker.send(params);
        }
    }

    public static void sendFragmentScreen(Fragment fragment) {
        // Uses the fully qualified class name as the screen name.
        sendScreenName(fragment.getClass().getName());
    }

}
