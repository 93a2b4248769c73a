// Stands in for the ad SDK's com.selvelia.ads.AdListener, what the app (or a mediation adapter)
// is told about an ad.
package com.selvelia.ads;

public interface AdListener {
    void onAdShowing();

    void onAdError(String message);
}
