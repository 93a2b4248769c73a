package com.telratro.mediadroid.subtitles;

import android.net.Uri;

import java.io.File;

public class SubtitleLookup {

    /**
     * For a local video (a path or a file: address), the path of a subtitle of the same name
     * with ".srt" beside it, e.g. "/videos/ep1.mp4" gives "/videos/ep1.srt" when that file
     * exists. Null otherwise.
     */
    public static String find(String videoUrl) {
        String path = videoUrl.startsWith("file:") ? Uri.parse(videoUrl).getPath() : videoUrl;

        if (path == null || !path.startsWith("/")) {
            return null;
        }

        int dot = path.lastIndexOf('.');
        File subtitle = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".srt");

        return subtitle.isFile() ? subtitle.getPath() : null;
    }
}
