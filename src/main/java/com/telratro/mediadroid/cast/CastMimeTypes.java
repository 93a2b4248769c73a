package com.telratro.mediadroid.cast;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The content types of the formats the cast receiver plays, by file extension.
 */
public class CastMimeTypes {

    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put("mp4", "video/mp4");
        TYPES.put("m4v", "video/mp4");
        TYPES.put("webm", "video/webm");
        TYPES.put("m3u8", "application/x-mpegURL");
        TYPES.put("mpd", "application/dash+xml");
        TYPES.put("ism", "application/vnd.ms-sstr+xml");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("m4a", "audio/mp4");
    }

    /**
     * The extension of the address's last path segment, lower-cased, without query or fragment.
     */
    static String getExtension(String url) {
        String path = url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Null for a format the receiver doesn't play.
     */
    static String findMimeType(String url) {
        return TYPES.get(getExtension(url));
    }

    /**
     * Generic video for a format that isn't known.
     */
    public static String getMimeType(String url) {
        String type = findMimeType(url);
        return type == null ? "video/*" : type;
    }
}
