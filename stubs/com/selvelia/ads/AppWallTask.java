// Stands in for the ad SDK's com.selvelia.ads.AppWallTask, which sends an app wall's tracking
// requests: the stand-in sends none and answers with nothing (null).
package com.selvelia.ads;

import org.apache.http.client.HttpClient;

final class AppWallTask implements Runnable {
    private final AdCallback callback;

    AppWallTask(HttpClient client, String[] urls) {
        this.callback = null;
    }

    AppWallTask(HttpClient client, String url, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
