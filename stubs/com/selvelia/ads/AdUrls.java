// Stands in for the ad SDK's com.selvelia.ads.AdUrls, the request addresses by kind: placeholders
// of the stand-in (AdUtils.buildUrl).
package com.selvelia.ads;

import android.content.Context;

final class AdUrls {
    private static AdUrls instance;

    enum UrlType {
        bnreq, bntes, rmbreq, rmbtes, inappreq, inapptes
    }

    static AdUrls getInstance(Context context) {
        if (instance == null) {
            instance = new AdUrls();
        }
        return instance;
    }

    String getUrl(UrlType type, String path) {
        return AdUtils.buildUrl(path);
    }
}
