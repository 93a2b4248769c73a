// Stands in for the ad SDK's com.selvelia.ads.AdDialogHelper, an ad request: no ad server is
// asked, so every request answers with no ad (null).
package com.selvelia.ads;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

final class AdDialogHelper implements Runnable {
    private final AdCallback<String> callback;

    AdDialogHelper(Context context, AdCallback<String> callback, List<NameValuePair> params, String url,
                   long delay, boolean post) {
        this.callback = callback;
    }

    static void prepare(Context context) {
    }

    @Override
    public void run() {
        callback.onResult(null);
    }
}
