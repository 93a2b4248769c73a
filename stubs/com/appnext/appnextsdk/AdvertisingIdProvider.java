// Stands in for the Appnext SDK's com.appnext.appnextsdk.AdvertisingIdProvider, the advertising id
// service of the device: there is none here, so there is no id ("") and tracking is limited.
package com.appnext.appnextsdk;

import android.content.Context;

class AdvertisingIdProvider {
    private static final AdvertisingIdProvider INSTANCE = new AdvertisingIdProvider();

    static AdvertisingIdProvider getInstance(Context context) {
        return INSTANCE;
    }

    String getId() {
        return "";
    }

    boolean isLimitAdTrackingEnabled() {
        return true;
    }
}
