// Stands in for the ad SDK's MoPub interstitial custom event
// com.selvelia.fngi223357.AirpushInterstitial: no ad is ever served, so a load from an Activity
// ends in no fill, reported on the main looper.
package com.selvelia.fngi223357;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.selvelia.ads.AirpushMoPubInterstitial;

import java.util.Map;

public class AirpushInterstitial extends AirpushMoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomEventInterstitialListener listener;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventInterstitialListener;
        if (!(context instanceof Activity)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onAdError("no ad");
                }
            });
        }
    }

    @Override
    protected void showInterstitial() {
        // Nothing was loaded to show.
    }

    @Override
    protected void onInvalidate() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdShowing() {
        listener.onInterstitialShown();
    }

    @Override
    public void onAdError(String message) {
        listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
