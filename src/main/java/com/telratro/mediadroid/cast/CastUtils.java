package com.telratro.mediadroid.cast;

public class CastUtils {

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Judged by the extension alone (CastMimeTypes).
     */
    public static boolean isSupportedFormat(String url) {
        return CastMimeTypes.findMimeType(url) != null;
    }

    /**
     * The device can fetch and play the address by itself.
     */
    public static boolean isCastable(String url) {
        return isHttpUrl(url) && isSupportedFormat(url);
    }
}
