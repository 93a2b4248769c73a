/*
 * Bridges the Appnext bubble ad into MoPub's custom-event interstitial flow. loadInterstitial
 * checks for an Activity context and an appID server extra. It then builds an Appnext instance
 * with this object registered for all five callbacks and passes it the ID. The SDK then calls
 * adLoaded or noAds, and later popupOpened, popupClicked and popupClosed, and each of these is
 * forwarded to the listener stored during load. showInterstitial and onInvalidate show or hide the
 * bubble on that same instance.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.appnext.appnextsdk.AdLoadedListener;
import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsListener;
import com.appnext.appnextsdk.PopupClickedListener;
import com.appnext.appnextsdk.PopupClosedListener;
import com.appnext.appnextsdk.PopupOpenedListener;

import java.util.Map;

public class AppnextInterstitial extends CustomEventInterstitial implements AdLoadedListener,
        NoAdsListener, PopupOpenedListener, PopupClickedListener, PopupClosedListener {

    public static final String APP_ID_KEY = "appID";

    private Appnext appnext;
    private CustomEventInterstitialListener listener;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventInterstitialListener;

        // A non-Activity context or a missing appID fails with a configuration error, and this
        // call creates no Appnext instance.
        if (!(context instanceof Activity)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else if (hasAppId(serverExtras)) {
            final String appId = serverExtras.get(APP_ID_KEY);
            appnext = new Appnext(context);
            appnext.setAdLoadInterface(this);
            appnext.setNoAdsInterface(this);
            appnext.setPopupOpenedInterface(this);
            appnext.setPopupClickedCallback(this);
            appnext.setPopupClosedCallback(this);
            // Nothing here reports loaded; that waits for the SDK to call adLoaded.
            appnext.setAppID(appId);
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        // The bubble is hidden only if one exists and is visible, so invalidating before any load
        // does nothing.
        if (appnext != null && appnext.isBubbleVisible()) {
            appnext.hideBubble();
        }
    }

    @Override
    protected void showInterstitial() {
        // Without a prior successful setup there is nothing to show, which is reported as a
        // configuration error.
        if (appnext != null) {
            appnext.showBubble();
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    private boolean hasAppId(Map<String, String> serverExtras) {
        return serverExtras.containsKey(APP_ID_KEY);
    }

    @Override
    public void adLoaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    public void noAds() {
        listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void popupClosed() {
        listener.onInterstitialDismissed();
    }

    @Override
    public void popupClicked() {
        listener.onInterstitialClicked();
    }

    @Override
    public void popupOpened() {
        listener.onInterstitialShown();
    }
}
