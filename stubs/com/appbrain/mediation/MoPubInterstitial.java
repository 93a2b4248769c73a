// Stands in for the AppBrain SDK's MoPub custom event base com.appbrain.mediation.MoPubInterstitial:
// it keeps nothing, so there is nothing to let go of.
package com.appbrain.mediation;

import com.mopub.mobileads.CustomEventInterstitial;

public abstract class MoPubInterstitial extends CustomEventInterstitial {

    @Override
    protected void onInvalidate() {
    }
}
