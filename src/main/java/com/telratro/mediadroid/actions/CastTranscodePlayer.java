/*
 * Cast action for videos that can't be cast as they are, using CastTranscodeService as its service
 * class. It builds a MediaInfo that points straight at the video URL.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.telratro.mediadroid.actions.interfaces.ICastHttpPlayer;
import com.telratro.mediadroid.cast.CastController;
import com.telratro.mediadroid.cast.CastUtils;
import com.telratro.mediadroid.cast.services.CastTranscodeService;
import com.telratro.vihosts.models.Video;

public class CastTranscodePlayer extends ICastHttpPlayer {

    @Override
    protected Class<?> getCastService() {
        return CastTranscodeService.class;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        String url = video.url;
        // The last clause hides this action whenever direct casting would do. Example: no headers,
        // a supported format and an HTTP URL make the inner test true, so the action is hidden;
        // one header or an unsupported format shows it. The three hosts are always excluded.
        return CastController.isConnected()
                && !video.isHost("acestream")
                && !video.isHost("sopcast")
                && !video.isHost("ustream")
                && !(video.headers.size() <= 0 && CastUtils.isSupportedFormat(url) && (CastUtils.isHttpUrl(url) || video.isLocal()));
    }


    @Override
    protected MediaInfo onCreateMediaInfo(Context context, Video video, MediaMetadata metadata) {
        String url = video.url;

        MediaInfo.Builder builder = new MediaInfo.Builder(url);

        builder.setContentType("video/*");
        builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
        builder.setMetadata(metadata);

        return builder.build();
    }
}
