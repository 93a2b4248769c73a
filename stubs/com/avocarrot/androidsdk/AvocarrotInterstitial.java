// Stands in for the Avocarrot SDK's interstitial com.avocarrot.androidsdk.AvocarrotInterstitial: a
// load (loadAd) ends in an error, reported on the main looper, so there is never one to show
// (showAd).
package com.avocarrot.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AvocarrotInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AvocarrotInterstitialListener listener;

    public AvocarrotInterstitial(Activity activity, String apiKey, String placementKey) {
        // No ad server is asked, so none is kept.
    }

    public void setListener(AvocarrotInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new AdError());
            }
        });
    }

    public void showAd() {
    }
}
