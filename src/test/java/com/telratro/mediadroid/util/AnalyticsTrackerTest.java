/*
 * Checks that AnalyticsTracker drops hits until it is initialised with a non-null id, then keeps
 * and sends to the tracker from its first successful init.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void sendsOnlyOnceInitialisedAndOnlyToTheFirstTracker() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Clears the private static tracker so the result does not depend on another test having
        // initialised it earlier in the same process.
        java.lang.reflect.Field field = AnalyticsTracker.class.getDeclaredField("tracker");
        field.setAccessible(true);
        field.set(null, null);

        List<Tracker> trackers = GoogleAnalytics.getInstance(application).getTrackers();
        // The analytics instance may already hold trackers, so every count is taken relative to
        // this one.
        int before = trackers.size();

        AnalyticsTracker.sendEvent("Action", "dropped");
        // A null id creates no tracker, so the hits on both sides of it are dropped.
        AnalyticsTracker.init(application, null);
        AnalyticsTracker.sendScreenName("dropped");
        assertEquals(before, trackers.size());

        AnalyticsTracker.init(application, "first");
        // The second init adds no tracker, so only the one with id "first" exists.
        AnalyticsTracker.init(application, "second");
        AnalyticsTracker.sendEvent("Action", "AndroidPlayer");
        AnalyticsTracker.sendScreenName("WelcomeFragment");

        assertEquals(before + 1, trackers.size());
        Tracker tracker = trackers.get(before);
        assertEquals("first", tracker.getTrackingId());
        List<Map<String, String>> hits = tracker.getHits();
        assertEquals(2, hits.size());
        // In the hit maps, "&ea" is the event action and "&cd" the screen name.
        assertEquals("AndroidPlayer", hits.get(0).get("&ea"));
        assertEquals("WelcomeFragment", hits.get(1).get("&cd"));
    }
}
