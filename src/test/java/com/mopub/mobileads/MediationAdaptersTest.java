/*
 * Drives each mediation adapter through the CustomEventInterstitial or CustomEventBanner calls
 * with a shared recording listener, then compares the recorded sequence of callback names.
 * Failures are recorded by MoPubErrorCode name, so each assertion covers both which callbacks
 * fired and their order. Most tests contrast an Activity with the bare application context, and
 * full server extras with missing keys, to show which inputs end in a configuration error and
 * which reach the network and come back as no fill. The last test checks the fallback in
 * CustomMoPubInterstitial's timeout setter.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom events called as MoPub calls them, on the ad SDK stand-ins (no ad is ever served).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    /**
     * Compared against the MoPubErrorCode.name() values that Events records on failure.
     */
    private static final String NO_FILL = "NETWORK_NO_FILL";
    private static final String CONFIG = "ADAPTER_CONFIGURATION_ERROR";

    /**
     * setup() creates, starts and resumes the Activity; adapters that need an Activity get this,
     * while application below is not one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Context application = RuntimeEnvironment.getApplication();

    /**
     * One listener for both ad kinds; interstitial and banner callbacks with the same meaning
     * record the same word, so expected lists read alike.
     */
    static class Events implements CustomEventInterstitial.CustomEventInterstitialListener,
            CustomEventBanner.CustomEventBannerListener {
        final List<String> seen = new ArrayList<>();

        public void onInterstitialLoaded() { seen.add("loaded"); }
        public void onInterstitialFailed(MoPubErrorCode errorCode) { seen.add(errorCode.name()); }
        public void onInterstitialShown() { seen.add("shown"); }
        public void onInterstitialClicked() { seen.add("clicked"); }
        public void onInterstitialDismissed() { seen.add("dismissed"); }
        public void onBannerLoaded(View bannerView) { seen.add("loaded"); }
        public void onBannerFailed(MoPubErrorCode errorCode) { seen.add(errorCode.name()); }
        public void onBannerClicked() { seen.add("clicked"); }
        public void onBannerExpanded() { seen.add("expanded"); }
        public void onBannerCollapsed() { seen.add("collapsed"); }
    }

    /**
     * Pairs consecutive arguments as key and value, e.g. ("a", "1", "b", "2") gives {a=1, b=2}; it
     * expects an even number of arguments.
     */
    private static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    /** Loads, then runs the main looper until the listener has heard something (or 60 s pass). */
    private static Events load(CustomEventInterstitial ad, Context context, Map<String, String> extras)
            throws InterruptedException {
        Events events = new Events();
        // The local-extras map is passed empty; each test's settings go in the server extras.
        ad.loadInterstitial(context, events, new HashMap<String, Object>(), extras);
        long end = System.currentTimeMillis() + 60000;
        // One idle before the loop delivers callbacks already posted, so a synchronous answer ends
        // the loop without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (events.seen.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    /**
     * Unlike load, this idles the looper once with no waiting, so only callbacks given during
     * loadBanner or already posted are recorded.
     */
    private static Events loadBanner(CustomEventBanner banner, Context context, Map<String, String> extras) {
        Events events = new Events();
        banner.loadBanner(context, events, new HashMap<String, Object>(), extras);
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void appnextAsksItsAdLoaderWhoseFailedRequestIsANoFill() throws Exception {
        CustomEventInterstitial ad = new AppnextInterstitial();
        // With an app id and an Activity the request goes out, and its failure surfaces as
        // NETWORK_NO_FILL.
        assertEquals(Arrays.asList(NO_FILL), load(ad, activity, extras(AppnextInterstitial.APP_ID_KEY, "1")).seen);
        ad.onInvalidate();
    }

    @Test
    public void appnextNeedsAnActivityAndAnAppId() throws Exception {
        // The application context alone fails the Activity check with a configuration error.
        assertEquals(Arrays.asList(CONFIG),
                load(new AppnextInterstitial(), application, extras(AppnextInterstitial.APP_ID_KEY, "1")).seen);
        CustomEventInterstitial ad = new AppnextInterstitial();
        // Without an app id the load reports a configuration error, and showing afterwards reports
        // a second one rather than assuming a successful load.
        Events events = load(ad, activity, extras());
        ad.showInterstitial();
        assertEquals(Arrays.asList(CONFIG, CONFIG), events.seen);
    }

    @Test
    public void avocarrotReportsEveryErrorAsNoFill() throws Exception {
        Map<String, String> keys = extras(AvocarrotFullscreen.API_KEY, "a", AvocarrotFullscreen.PLACEMENT_KEY, "p");
        // With both keys and an Activity, the failure the SDK reports comes back as no fill.
        assertEquals(Arrays.asList(NO_FILL), load(new AvocarrotFullscreen(), activity, keys).seen);
    }

    @Test
    public void avocarrotNeedsAnActivityAndBothKeys() throws Exception {
        Map<String, String> keys = extras(AvocarrotFullscreen.API_KEY, "a", AvocarrotFullscreen.PLACEMENT_KEY, "p");
        assertEquals(Arrays.asList(CONFIG), load(new AvocarrotFullscreen(), application, keys).seen);
        CustomEventInterstitial ad = new AvocarrotFullscreen();
        // Only the API key is given: the missing placement key gives a configuration error on load
        // and again on show.
        Events events = load(ad, activity, extras(AvocarrotFullscreen.API_KEY, "a"));
        ad.showInterstitial();
        assertEquals(Arrays.asList(CONFIG, CONFIG), events.seen);
    }

    @Test
    public void appBrainIsNoFillUnlessShowAlwaysSkipsTheReadyCheck() throws Exception {
        // Without the showAlways key the ready check fails and the load is a no fill.
        assertEquals(Arrays.asList(NO_FILL), load(new AppBrainInterstitial(), activity, extras()).seen);

        CustomEventInterstitial ad = new AppBrainInterstitial();
        // A showAlways key, here with an empty value, makes load report loaded and show report
        // shown; invalidating then reports dismissed.
        Events events = load(ad, activity, extras("showAlways", ""));
        ad.showInterstitial();
        ad.onInvalidate();
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), events.seen);
    }

    @Test
    public void moPubBannerPassesOnTheNoFillOfItsView() {
        CustomEventBanner banner = new MoPubBanner();
        // With an ad unit id the banner's view fails and the adapter forwards NETWORK_NO_FILL;
        // without one it reports a configuration error instead.
        assertEquals(Arrays.asList(NO_FILL), loadBanner(banner, activity, extras("adUnitId", "unit")).seen);
        banner.onInvalidate();
        assertEquals(Arrays.asList(CONFIG), loadBanner(new MoPubBanner(), activity, extras()).seen);
    }

    @Test
    public void airpushInterstitialIsNoFillFromAnActivityOnly() throws Exception {
        assertEquals(Arrays.asList(NO_FILL), load(new AirpushInterstitial(), activity, extras()).seen);
        // The same load from the application context is refused with a configuration error.
        assertEquals(Arrays.asList(CONFIG), load(new AirpushInterstitial(), application, extras()).seen);
    }

    @Test
    public void airpushInlineBannerIsNoFill() {
        assertEquals(Arrays.asList(NO_FILL), loadBanner(new AirpushInlineBanner(), activity, extras()).seen);
    }

    @Test
    public void appodealIsNoFillFromAnActivityOnly() throws Exception {
        assertEquals(Arrays.asList(NO_FILL), load(new AppodealInterstitial(), activity, extras()).seen);
        assertEquals(Arrays.asList(CONFIG), load(new AppodealInterstitial(), application, extras()).seen);
    }

    @Test
    public void customTimeoutFallsBackUnlessPositive() {
        CustomMoPubInterstitial interstitial = new CustomMoPubInterstitial(activity, "unit");
        // The default timeout, read before any setter call, is what null and non-positive values
        // fall back to.
        Integer fallback = interstitial.getAdTimeoutDelay();
        // null, zero and a negative value each leave the getter at the default; 7 is kept as
        // given.
        for (Integer timeout : new Integer[] {null, 0, -5}) {
            interstitial.setAdTimeoutDelay(timeout);
            assertEquals(fallback, interstitial.getAdTimeoutDelay());
        }
        interstitial.setAdTimeoutDelay(7);
        assertEquals(Integer.valueOf(7), interstitial.getAdTimeoutDelay());
    }
}
