/*
 * Abstract MoPub banner custom event that also implements AdListener; its package-level getter
 * returns the static adViewController field, which starts as null.
 */
package com.selvelia.ads;

import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.CustomEventBanner;

public abstract class AirpushMopub360Banner extends CustomEventBanner implements AdListener {
private static AdViewController adViewController;
    private static String networkName = "MoPub";

    static AdViewController getAdViewController() {
        return adViewController;
    }
}
