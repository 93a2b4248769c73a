// Stands in for the ad SDK's com.selvelia.ads.AdFetchTask, which sets the SDK up with its server:
// no server is asked, so it reports on the main looper that the SDK is not set up (false).
package com.selvelia.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class AdFetchTask {
    private final AdCallback callback;

    AdFetchTask(Context context, AdCallback callback, AdListener2 listener) {
        this.callback = callback;
    }

    void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(Boolean.FALSE);
            }
        });
    }
}
