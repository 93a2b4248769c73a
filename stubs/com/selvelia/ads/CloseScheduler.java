// Stands in for the ad SDK's com.selvelia.ads.CloseScheduler: holds the web view whose close
// button it adds.
package com.selvelia.ads;

final class CloseScheduler {
    final AdWebView adWebView;

    CloseScheduler(AdWebView adWebView) {
        this.adWebView = adWebView;
    }
}
