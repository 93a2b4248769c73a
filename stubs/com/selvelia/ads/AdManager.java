// Stands in for the ad SDK's com.selvelia.ads.AdManager, its settings: the app sets no listener on
// the SDK, test mode is off and no tracking is sent.
package com.selvelia.ads;

final class AdManager {

    static AdListener getAdListener() {
        return null;
    }

    static AdListener getDefaultListener() {
        return null;
    }

    static AdListener getListener() {
        return null;
    }

    static boolean isTestMode() {
        return false;
    }

    static boolean isTrackingDisabled() {
        return true;
    }
}
