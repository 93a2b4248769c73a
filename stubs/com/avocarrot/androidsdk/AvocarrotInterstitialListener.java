// Stands in for the Avocarrot SDK's interstitial listener com.avocarrot.androidsdk.g.
package com.avocarrot.androidsdk;

public interface g {
    void onAdLoaded();

    void onAdError(a_2 error);

    void onAdDisplayed();

    void onAdDismissed();

    void onAdClicked();
}
