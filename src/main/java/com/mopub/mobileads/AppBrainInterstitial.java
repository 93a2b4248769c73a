/*
 * Adapts an AppBrain interstitial to the MoPub custom-event callbacks. Loading reports success or
 * no-fill right away, and showing reports shown and dismissed in a single call.
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public class AppBrainInterstitial extends com.appbrain.mediation.MoPubInterstitial {
    private Context context;
    private CustomEventInterstitialListener listener;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener
            customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Any showAlways server extra, whatever its value, marks the ad ready; the ||
        // short-circuit then skips the library check entirely.
        boolean readyToShow = serverExtras.containsKey("showAlways") ||
                com.appbrain.c_2.a().a(context);
        if (readyToShow) {
            // Context and listener are stored only on success, so showInterstitial must follow a
            // successful load.
            this.context = context;
            this.listener = customEventInterstitialListener;
            customEventInterstitialListener.onInterstitialLoaded();
        } else {
            customEventInterstitialListener.onInterstitialFailed(com.mopub.mobileads
                    .MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void showInterstitial() {
        com.appbrain.c_2.a().b(context);
        // Shown and dismissed are reported back to back once the library call returns.
        listener.onInterstitialShown();
        listener.onInterstitialDismissed();
    }
}
