// Stands in for the ad SDK's com.selvelia.ads.ActivityHolder: keeps the ad activity last shown.
package com.selvelia.ads;

import android.app.Activity;

final class ActivityHolder {
    static Activity activity;

    static void set(Activity activity) {
        ActivityHolder.activity = activity;
    }
}
