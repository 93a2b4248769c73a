package com.telratro.mediadroid.cast;

import com.google.android.gms.cast.MediaInfo;

/**
 * What the cast receiver is told about a stream besides its content type.
 */
public class CastHeaders {

    /**
     * HLS playlists are sent as live streams; files are buffered.
     */
    public static int getStreamType(String url) {
        return CastMimeTypes.getExtension(url).equals("m3u8") ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;
    }
}
