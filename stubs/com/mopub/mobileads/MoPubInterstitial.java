// Stands in for MoPub's com.mopub.mobileads.MoPubInterstitial: every load ends in no fill,
// reported on the main looper, so it is never ready to show.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        // No ad server is asked, so neither is kept.
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /**
     * The ad timeout in seconds (MoPub's default for interstitials).
     */
    Integer getAdTimeoutDelay() {
        return 30;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
