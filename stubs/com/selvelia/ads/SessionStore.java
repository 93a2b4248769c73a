// Stands in for the ad SDK's com.selvelia.ads.SessionStore: keeps the SDK's initialised flag and
// the time of its last wall in the app's preferences.
package com.selvelia.ads;

import android.content.Context;
import android.content.SharedPreferences;

final class SessionStore {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ads_session", Context.MODE_PRIVATE);
    }

    static void initFlag(Context context) {
        preferences(context).edit().putBoolean("initialised", true).apply();
    }

    static boolean readFlag(Context context) {
        return preferences(context).getBoolean("initialised", false);
    }

    static void setBackoff(Context context) {
        preferences(context).edit().putLong("backoff", System.currentTimeMillis()).apply();
    }
}
