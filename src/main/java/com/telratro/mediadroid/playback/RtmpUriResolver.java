package com.telratro.mediadroid.playback;

import android.net.Uri;

import java.util.Locale;

import tv.danmaku.ijk.media.widget.VideoView;

public class RtmpUriResolver {

    /**
     * An rtmp address may carry librtmp's options after spaces, e.g. "rtmp://host/app/show
     * swfUrl=http://host/player.swf live=1". Each goes to the player as its "rtmp_" option
     * (rtmp_swfurl, rtmp_live) and the address before the first space is returned.
     */
    public static Uri resolve(VideoView videoView, Uri source) {
        String[] parts = source.toString().split(" +");

        for (int i = 1; i < parts.length; i++) {
            int equals = parts[i].indexOf('=');

            if (equals > 0) {
                String name = parts[i].substring(0, equals).toLowerCase(Locale.ROOT);
                videoView.setOption("rtmp_" + name, parts[i].substring(equals + 1));
            }
        }

        return Uri.parse(parts[0]);
    }
}
