package com.telratro.mediadroid.util;

import android.net.Uri;

public class NameUtils {

    /**
     * The last path segment of the url, e.g. "http://site/info/blue-harbor" gives "blue-harbor".
     */
    public static String fromUrl(String url) {
        return url == null ? null : Uri.parse(url).getLastPathSegment();
    }
}
