// Stands in for the ad SDK's MoPub banner custom event com.selvelia.fngi223357.AirpushInlineBanner:
// no ad is ever served, so every load ends in no fill, reported on the main looper.
package com.selvelia.fngi223357;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.selvelia.ads.AirpushMopub360Banner;

import java.util.Map;

public class AirpushInlineBanner extends AirpushMopub360Banner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomEventBannerListener listener;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventBannerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAdError("no ad");
            }
        });
    }

    @Override
    protected void onInvalidate() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdShowing() {
        // A banner's showing is not reported to MoPub.
    }

    @Override
    public void onAdError(String message) {
        listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
