// Stands in for the ad SDK's com.selvelia.ads.AdConfig, an ad as the server describes it: the
// stand-in knows no server format and reads nothing, so an ad has no content (and is not shown).
package com.selvelia.ads;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class AdConfig {

    AdConfig(Context context, JSONObject json) throws JSONException {
    }

    void parseBanner() {
    }

    void parseRichMedia() {
    }

    String getAdType() {
        return "";
    }

    int getWidth() {
        return 0;
    }

    int getHeight() {
        return 0;
    }

    int getHtmlFlag() {
        return 0;
    }

    String getHtml() {
        return "";
    }

    String getImageUrl() {
        return "";
    }

    String getRichMediaUrl() {
        return "";
    }

    int getRefreshInterval() {
        return 0;
    }

    boolean needsMraid() {
        return false;
    }

    ProgramInfo getIconInfo() {
        return new ProgramInfo();
    }
}
