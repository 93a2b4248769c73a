// Stands in for the Appnext SDK's com.appnext.appnextsdk.GooglePlayInfo, the advertising id from
// Google Play services: there are none here, so there is no id ("") and tracking is limited.
package com.appnext.appnextsdk;

import android.content.Context;

class GooglePlayInfo {

    static String getAdvertisingId(Context context) {
        return "";
    }

    static boolean isLimitAdTrackingEnabled(Context context) {
        return true;
    }
}
