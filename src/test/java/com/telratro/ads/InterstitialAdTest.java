/*
 * Covers InterstitialAd's load lifecycle: the loading flag, a timeout that ends a load the network
 * never answers, cancel and destroy that silence pending results, and a loaded state that lasts
 * until dismissal. Time moves only when the paused main looper is idled for a given number of
 * milliseconds, so the timeout is checked at exact boundaries. Events records callback names, with
 * failures stored as their MoPubErrorCode name.
 */
package com.telratro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final InterstitialAd ad =
            new InterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), "unit");
    private final Events events = new Events();

    static class Events implements MoPubInterstitial.InterstitialAdListener {
        final List<String> seen = new ArrayList<>();

        public void onInterstitialLoaded(MoPubInterstitial interstitial) { seen.add("loaded"); }
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) { seen.add(errorCode.name()); }
        public void onInterstitialShown(MoPubInterstitial interstitial) { seen.add("shown"); }
        public void onInterstitialClicked(MoPubInterstitial interstitial) { seen.add("clicked"); }
        public void onInterstitialDismissed(MoPubInterstitial interstitial) { seen.add("dismissed"); }
    }

    private static void idleFor(long millis) {
        // Advances the main looper's simulated clock and runs what falls due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aFailedLoadIsToldOnceAndEndsItsTimeout() {
        // The failure is reported exactly once and no NETWORK_TIMEOUT follows within 1000 ms, so
        // the failure must end the 500 ms timer as well as the load.
        ad.setTimeoutMillis(500);
        ad.load(events);
        assertTrue(ad.isLoading());
        idleFor(1000);
        assertEquals(Arrays.asList("NETWORK_NO_FILL"), events.seen);
        assertFalse(ad.isLoading());
        assertFalse(ad.isLoaded());
    }

    @Test
    public void aLoadWithNoAnswerTimesOut() {
        // Overriding onInterstitialFailed to do nothing drops the network's answer, leaving the
        // timeout as the only way the load can end.
        InterstitialAd silent = new InterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), "unit") {
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // The network never answers.
            }
        };
        silent.setTimeoutMillis(500);
        silent.load(events);
        // At 499 ms the load is still running; the next 1 ms reaches 500 and fires the timeout.
        idleFor(499);
        assertTrue(silent.isLoading());
        idleFor(1);
        assertEquals(Arrays.asList("NETWORK_TIMEOUT"), events.seen);
        assertFalse(silent.isLoading());
    }

    @Test
    public void aCancelledOrDestroyedLoadTellsNobody() {
        ad.load(events);
        // Cancelling clears the loading flag at once; idling afterwards shows that nothing queued
        // reaches the listener, and destroy behaves the same.
        ad.cancel(true);
        assertFalse(ad.isLoading());
        idleFor(0);
        ad.load(events);
        ad.destroy();
        idleFor(0);
        assertEquals(Collections.emptyList(), events.seen);
    }

    @Test
    public void aLoadedAdStaysLoadedUntilDismissed() {
        ad.preload();
        // The loaded callback is fed by hand after preload, so the ad counts as loaded without a
        // network answer.
        ad.onInterstitialLoaded(null);
        assertTrue(ad.isLoaded());
        // Whatever preload queued runs here and must not undo the loaded state.
        idleFor(0);
        assertTrue("a later answer is dropped", ad.isLoaded());
        // show registers the listener; the shown and dismissed callbacks are recorded, and
        // dismissal clears the loaded state.
        ad.show(events);
        ad.onInterstitialShown(null);
        ad.onInterstitialDismissed(null);
        assertFalse(ad.isLoaded());
        assertEquals(Arrays.asList("shown", "dismissed"), events.seen);
    }
}
