// Stands in for the ad SDK's com.selvelia.ads.AdListener2: passes an ad view's events to its
// AdListener on the view's handler. Every failure reaches the listener as an error; loading and
// closing have nothing to tell it.
package com.selvelia.ads;

import android.os.Handler;

final class AdListener2 {
    private final Handler handler;
    private final AdListener listener;

    AdListener2(Handler handler, AdListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    void onAdError(final String message) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(message);
                }
            });
        }
    }

    void onIntegrationError(String message) {
        onAdError(message);
    }

    void onErrorResponse(int code, String message) {
        onAdError(message);
    }

    void onFailure(int code, String message) {
        onAdError(message);
    }

    void noAdListener() {
        onAdError("no ad");
    }

    void onAdLoadingListener() {
    }

    void onAdLoadedListener() {
    }

    void onCloseListener() {
    }
}
