package com.telratro.mediadroid.playback;

import com.telratro.vihosts.models.Video;

import tv.danmaku.ijk.media.widget.VideoView;

public class SubtitleLoader {

    /**
     * Gives the player what it reads with the video's address, before that address is set: the
     * headers its host needs. The captions themselves are drawn by the activity.
     */
    public static void load(VideoView videoView, Video video) {
        videoView.setHeaders(video.headers);
    }
}
