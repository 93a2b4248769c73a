/*
 * Splash that may show a MoPub interstitial before launching the main screen. Launch needs both
 * the load finished and the ad phase ended. The phase ends when the ad is dismissed, fails, is
 * skipped, is cancelled with back, or when the delay timer fires before any ad was shown.
 * requestAd starts the phase: it arms the timer, builds the interstitial and loads it, and
 * onInterstitialLoaded shows it once with the orientation locked. adDismissed and adShown survive
 * recreation through the saved state.
 */
package com.telratro.mediadroid.activities.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.telratro.ads.InterstitialAd;
import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.util.NetworkUtils;
import com.telratro.mediadroid.util.OrientationUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public abstract class MdSplashAdActivity extends MdSplashActivity implements MoPubInterstitial.InterstitialAdListener, Runnable {

    protected InterstitialAd interstitialAd;
    /**
     * adDismissed means the ad phase is over; adDisplayed limits show() to one call per instance
     * and is not saved; adShown is set by the shown callback.
     */
    protected boolean adDismissed = false;
    protected boolean adDisplayed = false;
    protected boolean adShown = false;

    private Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            adDismissed = savedInstanceState.getBoolean("adDismissed");
            adShown = savedInstanceState.getBoolean("adShown");
        }
    }

    @Override
    protected void onDestroy() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(this);
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("adDismissed", adDismissed);
        outState.putBoolean("adShown", adShown);
    }

    @Override
    public void onBackPressed() {
        // While the ad is still loading, back cancels it and ends the ad phase instead of leaving,
        // which launches the main screen if loading is already done.
        if (!isAdLoading()) {
            super.onBackPressed();
        } else {
            interstitialAd.destroy();
            finishAdPhase();
        }
    }

    @Override
    protected synchronized boolean isReady() {
        // Example: data loaded but ad still on screen gives true && false, so no launch; once the
        // ad is dismissed, finishAdPhase calls startIfReady and the main screen launches.
        return super.isReady() && adDismissed;
    }

    protected InterstitialAd createInterstitial() {
        String adUnitId = AppConfig.AdConfig.getSplashInterstitialId();

        if (AppConfig.AdConfig.isEnabled()
                && !TextUtils.isEmpty(adUnitId)) {
            return new InterstitialAd(this, adUnitId);
        }

        return null;
    }

    protected synchronized void finishAdPhase() {
        adDismissed = true;
        startIfReady();
    }

    protected void showAd() {
        boolean noAd = !NetworkUtils.isNetworkAvailable(this)
                || isAdPending()
                || interstitialAd == null;
        // Offline, with an ad already pending or without an interstitial, nothing is loaded
        if (noAd) {
            finishAdPhase();
        } else {
            int adTimeout = getAdTimeout();
            // With the default 6000 ms this sets 6 seconds and 6000 ms; integer division drops any
            // remainder, so 6500 ms would give 6 seconds.
            interstitialAd.setTimeoutSeconds(adTimeout / 1000);
            interstitialAd.setTimeoutMillis(adTimeout);
            interstitialAd.load(this);
        }
    }

    protected int getAdTimeout() {
        return 6000;
    }

    protected int getAdDelay() {
        return 10000;
    }

    protected boolean isAdLoading() {
        return interstitialAd != null
                && interstitialAd.isLoading();
    }

    protected boolean isAdPending() {
        // True when an ad was already shown and none is loading now, as after a recreation where
        // adShown was restored.
        return !isAdLoading() && adShown;
    }

    public final void requestAd() {
        // Runs at most once per phase: a second call, or one after the phase ended, does nothing.
        if (interstitialAd == null && !adDismissed) {
            timeoutHandler.removeCallbacks(this);
            // If no ad has been shown after getAdDelay, 10000 ms by default, run ends the ad phase
            // so the splash does not wait indefinitely.
            timeoutHandler.postDelayed(this, getAdDelay());
            interstitialAd = createInterstitial();
            showAd();
        }
    }

    @Override
    public void run() {
        // An ad already on screen is left alone; its dismissal ends the phase instead.
        if (!adShown) {
            finishAdPhase();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        finishAdPhase();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        timeoutHandler.removeCallbacks(this);
        finishAdPhase();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The ad arrived before the delay, so the timer no longer needs to end the phase.
        timeoutHandler.removeCallbacks(this);

        if (!adDisplayed)  {
            adDisplayed = true;

            OrientationUtils.lockOrientation(this);

            interstitial.show();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        adShown = true;
    }
}
