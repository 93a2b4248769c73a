/*
 * Extracts a file extension from the last path segment of a URL, after cutting off any "#" or "?"
 * part.
 */
package com.telratro.mediadroid.util;

import android.net.Uri;

public class UrlUtils {

    public static String getFileExtension(String url){
        Uri parsedUri = Uri.parse(url);
        String segment = parsedUri.getLastPathSegment();

        // An address without a path segment has no extension.
        if (segment == null) {
            return "";
        }

        if (segment.contains("#")){
            segment = segment.substring(0, segment.indexOf('#'));
        }

        if (segment.contains("?")){
            segment = segment.substring(0, segment.indexOf('?'));
        }

        // Takes everything after the first dot, so "clip.tar.gz" gives "tar.gz". With no dot,
        // indexOf is -1, startIndex is 0, and the whole segment is returned.
        int startIndex = segment.indexOf('.') + 1;
        return segment.substring(startIndex);
    }

}
