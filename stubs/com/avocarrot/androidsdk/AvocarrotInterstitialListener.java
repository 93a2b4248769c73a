// Stands in for the Avocarrot SDK's interstitial listener
// com.avocarrot.androidsdk.AvocarrotInterstitialListener.
package com.avocarrot.androidsdk;

public interface AvocarrotInterstitialListener {
    void onAdLoaded();

    void onAdError(AdError error);

    void onAdDisplayed();

    void onAdDismissed();

    void onAdClicked();
}
