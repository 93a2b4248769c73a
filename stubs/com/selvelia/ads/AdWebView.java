// Stands in for the ad SDK's com.selvelia.ads.AdWebView, the web view of an icon ad's page: the
// stand-in loads no page, so events, errors and the close button go nowhere.
package com.selvelia.ads;

import android.content.Context;
import android.webkit.WebView;

class AdWebView extends WebView {
    IconAd iconAd;

    AdWebView(Context context) {
        super(context);
    }

    void sendEvent(String event) {
    }

    void handleError() {
    }

    void addClose() {
    }
}
