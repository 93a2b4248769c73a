// Stands in for Google Analytics' com.google.android.gms.analytics.Tracker: the hits sent are
// kept in memory, with the screen name set.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * A reporting switch (automatic activity tracking); nothing is reported here.
     */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    /**
     * A reporting switch (uncaught exceptions); nothing is reported here.
     */
    public void enableExceptionReporting(boolean enabled) {
    }

    /**
     * Sets the screen name that later hits carry.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
