/*
 * Player that shows a preloaded interstitial when the user leaves playback. The ad is preloaded in
 * onCreate; exitPlayer, reached from home or back, shows it if loaded and otherwise finishes, and
 * the ad's dismissal or failure finishes the activity. The destroyed flag records that playback
 * was torn down, is kept across recreation, and makes a recreated or restarted activity finish at
 * once. tearDownOnce runs onFinishPlayback at most once.
 */
package com.telratro.mediadroid.activities.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.telratro.ads.InterstitialAd;
import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.ui.SystemUi;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public abstract class MdPlayerAdsActivity extends MdPlayerActivity implements MoPubInterstitial.InterstitialAdListener {

    private InterstitialAd interstitialAd;
    protected boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            destroyed = savedInstanceState.getBoolean("destroyed", false);
        }
        // A player recreated after teardown, for example while the ad was on screen, closes
        // instead of playing again.
        if (destroyed) {
            finish();
        }

        interstitialAd = createInterstitial();
        if (interstitialAd != null) {
            interstitialAd.preload();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (destroyed) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the ad is still loading, the press cancels it instead of leaving the player.
        if (interstitialAd != null && interstitialAd.isLoading()) {
            interstitialAd.cancel(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("destroyed", destroyed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; if exitPlayer already tore down playback, this call does
        // nothing.
        tearDownOnce();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        finish();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        finish();
    }

    @Override
    protected void exitPlayer() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Playback is torn down before the ad takes over, and immersive mode is cleared before
            // it is shown.
            tearDownOnce();
            SystemUi.clearImmersiveMode(getWindow());
            interstitialAd.show(this);
        } else {
            super.exitPlayer();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    protected InterstitialAd createInterstitial() {
        String adUnitId = AppConfig.AdConfig.getPlayerInterstitialId();
        if (AppConfig.AdConfig.isEnabled()
                && !TextUtils.isEmpty(adUnitId)) {
            return new InterstitialAd(this, adUnitId);
        }
        return null;
    }

    protected void onFinishPlayback() {

    }

    public final void tearDownOnce() {
        // The flag keeps this to one run across exitPlayer and onDestroy.
        if (!destroyed) {
            onFinishPlayback();
            destroyed = true;
        }
    }
}
