/*
 * Extends MoPubInterstitial so callers can override the ad timeout delay, falling back to the
 * parent's value.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class CustomMoPubInterstitial extends MoPubInterstitial {
    private Integer adTimeoutDelay = null;

    public CustomMoPubInterstitial(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    Integer getAdTimeoutDelay() {
        // Null, zero or negative values, such as -5, fall back to the parent's delay.
        return (adTimeoutDelay != null && adTimeoutDelay > 0) ? adTimeoutDelay : super.getAdTimeoutDelay();
    }

    public void setAdTimeoutDelay(Integer timeOut) {
        this.adTimeoutDelay = timeOut;
    }
}
