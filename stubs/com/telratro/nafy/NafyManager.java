// Stand-in for the notification service's client: init only records that the app started it.
package com.telratro.nafy;

import android.content.Context;

public class NafyManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
