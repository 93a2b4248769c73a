/*
 * Casts a video by first launching a cast service chosen by the subclass, then handing off to the
 * inherited Chromecast playback when the launcher's callback reports playback can start.
 */
package com.telratro.mediadroid.actions.interfaces;

import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.actions.ChromecastPlayer;
import com.telratro.mediadroid.cast.services.CastServiceLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

public abstract class ICastHttpPlayer extends ChromecastPlayer {

    protected abstract Class<?> getCastService();

    @Override
    protected void onStart(FragmentActivity fragmentActivity, Video video, MdObject mdObject) {
        CastServiceLauncher castServiceLauncher = new CastServiceLauncher(getCastService());
        castServiceLauncher.setCallback(new LocalPlaybackCallback(fragmentActivity, mdObject));
        castServiceLauncher.start(fragmentActivity, video);
    }

    private class LocalPlaybackCallback extends PlaybackCallback {
        public LocalPlaybackCallback(FragmentActivity context, MdObject mdObject) {
            super(context, mdObject);
        }

        @Override
        protected void onStartPlayback(FragmentActivity context, Video video, MdObject mdObject) {
            // The qualified super call reaches ChromecastPlayer.onStart directly; calling onStart
            // here would run this override again and launch another service instead of playing.
            ICastHttpPlayer.super.onStart(context, video, mdObject);
        }
    }
}
