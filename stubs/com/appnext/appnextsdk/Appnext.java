// Stands in for the Appnext SDK's com.appnext.appnextsdk.Appnext, its popup ("bubble") ad: setting
// the app id asks AdLoader for an ad and passes on its answer. No ad arrives here, so there is no
// bubble to show, and the popup callbacks are not kept.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
    private final Context context;
    private AdLoadedListener adLoaded;
    private NoAdsListener noAds;

    public Appnext(Context context) {
        this.context = context;
    }

    public void setAdLoadInterface(AdLoadedListener callback) {
        adLoaded = callback;
    }

    public void setNoAdsInterface(NoAdsListener callback) {
        noAds = callback;
    }

    public void setPopupOpenedInterface(PopupOpenedListener callback) {
    }

    public void setPopupClickedCallback(PopupClickedListener callback) {
    }

    public void setPopupClosedCallback(PopupClosedListener callback) {
    }

    public void setAppID(String appId) {
        AdLoader loader = AdLoader.getInstance();
        loader.setListener(new AdLoader.AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded.adLoaded();
            }

            @Override
            public void onImageUrl(String imageUrl) {
            }

            @Override
            public void onAdError() {
                noAds.noAds();
            }
        });
        loader.loadAd(context, appId);
    }

    public boolean isBubbleVisible() {
        return false;
    }

    public void showBubble() {
    }

    public void hideBubble() {
    }
}
