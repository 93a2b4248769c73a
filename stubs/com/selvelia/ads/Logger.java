// Stands in for the ad SDK's com.selvelia.ads.Logger: hands each message to android.util.Log.
package com.selvelia.ads;

import android.util.Log;

final class Logger {
    private static final String TAG = "Ads";

    static void verbose() {
    }

    static void debug() {
    }

    static void debug(String message) {
        Log.d(TAG, message);
    }

    static void debug(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
