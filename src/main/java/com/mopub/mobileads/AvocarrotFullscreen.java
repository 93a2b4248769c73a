/*
 * Wraps an Avocarrot interstitial as a MoPub custom-event interstitial. loadInterstitial requires
 * an Activity context and both the apiKey and placementKey server extras. It then creates the ad,
 * attaches a shared listener and starts loading. The listener relays loaded, error, displayed,
 * dismissed and clicked events to the MoPub listener stored during load, and showInterstitial
 * displays the ad created there.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotInterstitial;
import com.avocarrot.androidsdk.AvocarrotInterstitialListener;

import java.util.Map;

public class AvocarrotFullscreen extends CustomEventInterstitial {
    public static final String API_KEY = "apiKey";
    public static final String PLACEMENT_KEY = "placementKey";

    private CustomEventInterstitialListener listener;
    private AvocarrotInterstitial avocarrotAd;

    /**
     * This listener is created once per adapter and attached to every ad the adapter builds. It
     * reads the listener field each time an event fires, so events go to the MoPub listener of the
     * latest load.
     */
    private final AvocarrotInterstitialListener adListener = new AvocarrotInterstitialListener() {
        @Override
        public void onAdLoaded() {
            listener.onInterstitialLoaded();
        }

        @Override
        public void onAdError(AdError error) {
            // Every Avocarrot error, whatever its cause, maps to a no-fill failure.
            listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdDisplayed() {
            listener.onInterstitialShown();
        }

        @Override
        public void onAdDismissed() {
            listener.onInterstitialDismissed();
        }

        @Override
        public void onAdClicked() {
            listener.onInterstitialClicked();
        }
    };

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventInterstitialListener;

        // This check guards the Activity cast below; a non-Activity context fails before any ad is
        // built.
        if (!(context instanceof Activity)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else if (hasRequiredKeys(serverExtras)) {
            final String apiKey = serverExtras.get(API_KEY);
            final String placementKey = serverExtras.get(PLACEMENT_KEY);

            avocarrotAd = new AvocarrotInterstitial((Activity) context, apiKey, placementKey);
            avocarrotAd.setListener(adListener);
            avocarrotAd.loadAd();
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        // do nothing
    }

    @Override
    protected void showInterstitial() {
        // Calling show before a successful load reports a configuration error instead of showing
        // anything.
        if (avocarrotAd != null) {
            avocarrotAd.showAd();
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    private boolean hasRequiredKeys(Map<String, String> serverExtras) {
        // Both keys must be present, and a missing one fails the load as a configuration error.
        return serverExtras.containsKey(API_KEY) && serverExtras.containsKey(PLACEMENT_KEY);
    }
}
