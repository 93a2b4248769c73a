// Stands in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: one instance
// that hands out trackers keeping their hits in memory; nothing leaves the device.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void enableAutoActivityReports(Application application) {
        // No activity reports are made.
    }

    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    public List<Tracker> getTrackers() {
        return trackers;
    }
}
