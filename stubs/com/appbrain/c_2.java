// Stands in for the AppBrain SDK's interstitial builder com.appbrain.c_2: no interstitial is ever
// ready (a), and showing one (b) shows nothing.
package com.appbrain;

import android.content.Context;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public boolean a(Context context) {
        return false;
    }

    public void b(Context context) {
    }
}
