/*
 * Wraps one CustomMoPubInterstitial, registers itself as its listener and passes events on to a
 * caller's listener, which load and show replace. The loading flag gates the load result: load
 * sets it and starts the optional timer on the main looper. Whichever comes first of a network
 * result, the timer or cancel clears the flag, so only that first outcome reaches the listener.
 * The loaded flag marks a loaded ad waiting to be shown and is cleared on dismiss.
 */
package com.telratro.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.CustomMoPubInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * A MoPub interstitial with two timeouts: the network's own (in seconds) and one of its own (in
 * milliseconds) after which a load that hasn't ended is cancelled and reported as failed.
 */
public class InterstitialAd implements MoPubInterstitial.InterstitialAdListener {

    private final CustomMoPubInterstitial interstitial;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Events are dropped while this is null, as after preload or destroy.
     */
    private MoPubInterstitial.InterstitialAdListener listener;
    /**
     * True from load until the first of success, failure, timeout or cancel; the two load
     * callbacks check it.
     */
    private boolean loading;
    private boolean loaded;
    /**
     * Zero or less disables this timer and leaves only the network's own timeout.
     */
    private int timeoutMillis;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Clearing loading first makes a real result that arrives after the timeout be
            // ignored.
            cancel(true);
            if (listener != null) {
                listener.onInterstitialFailed(interstitial, MoPubErrorCode.NETWORK_TIMEOUT);
            }
        }
    };

    public InterstitialAd(Activity activity, String adUnitId) {
        interstitial = new CustomMoPubInterstitial(activity, adUnitId);
        interstitial.setInterstitialAdListener(this);
    }

    public void setTimeoutSeconds(int seconds) {
        interstitial.setAdTimeoutDelay(seconds);
    }

    public void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    /**
     * Loads with no one to tell; show gives the listener later.
     */
    public void preload() {
        load(null);
    }

    public void load(MoPubInterstitial.InterstitialAdListener listener) {
        this.listener = listener;
        loading = true;
        loaded = false;
        // For example, 5000 fires the failure 5 seconds after load unless a result or cancel
        // removes it first.
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
        // The timer is posted before this call, so a result delivered during load() still removes
        // it.
        interstitial.load();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Stops waiting for the load; a result that comes later is dropped.
     */
    public void cancel(boolean mayInterrupt) {
        loading = false;
        // Removes every pending post of the timeout; loaded is left unchanged.
        handler.removeCallbacks(timeout);
    }

    public void show(MoPubInterstitial.InterstitialAdListener listener) {
        // Only the listener is swapped here, so shown, clicked and dismissed events go to the new
        // one.
        this.listener = listener;
        interstitial.show();
    }

    public void destroy() {
        // Stops a pending timer so it cannot report a failure after the ad is destroyed.
        cancel(true);
        listener = null;
        interstitial.destroy();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
        // After a timeout or cancel the late success is not reported and loaded stays false.
        if (loading) {
            cancel(true);
            loaded = true;
            if (listener != null) {
                listener.onInterstitialLoaded(ad);
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
        if (loading) {
            cancel(true);
            if (listener != null) {
                listener.onInterstitialFailed(ad, errorCode);
            }
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
        // Shown and clicked events pass through whatever the loading state is.
        if (listener != null) {
            listener.onInterstitialShown(ad);
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial ad) {
        if (listener != null) {
            listener.onInterstitialClicked(ad);
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
        // Once dismissed the ad counts as used, so isLoaded is false until the next successful
        // load.
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDismissed(ad);
        }
    }
}
