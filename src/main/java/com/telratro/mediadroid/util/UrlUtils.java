package com.telratro.mediadroid.util;

import android.net.Uri;

public class UrlUtils {

    public static String getFileExtension(String url){
        Uri parsedUri = Uri.parse(url);
        String fileExtension = parsedUri.getLastPathSegment();

        // An address without a path segment has no extension.
        if (fileExtension == null) {
            return "";
        }

        // The fragment is cut off first, then any query part.
        if (fileExtension.contains("#")){
            fileExtension = fileExtension.substring(0, fileExtension.indexOf('#'));
        }

        if (fileExtension.contains("?")){
            fileExtension = fileExtension.substring(0, fileExtension.indexOf('?'));
        }

        // Keeps the text after the first dot, e.g. "clip.part.mp4" gives "part.mp4". With no dot,
        // indexOf gives -1 and the whole segment is returned.
        int startIndex = fileExtension.indexOf('.') + 1;
        return fileExtension.substring(startIndex);
    }

}
