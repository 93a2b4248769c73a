// Stands in for the Avocarrot SDK's interstitial com.avocarrot.androidsdk.f: a load (a()) ends in
// an error, reported on the main looper, so there is never one to show (d()).
package com.avocarrot.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class f {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private g listener;

    public f(Activity activity, String apiKey, String placementKey) {
        // No ad server is asked, so none is kept.
    }

    public void a(g listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new a_2());
            }
        });
    }

    public void d() {
    }
}
