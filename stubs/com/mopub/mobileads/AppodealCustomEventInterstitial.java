// Stands in for Appodeal's MoPub custom event com.mopub.mobileads.AppodealCustomEventInterstitial:
// no ad is ever served, so a load from an Activity ends in no fill, reported on the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class AppodealCustomEventInterstitial extends CustomEventInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void loadInterstitial(Context context, final CustomEventInterstitialListener listener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (!(context instanceof Activity)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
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
}
