package com.telratro.mediadroid.cast.services;

import android.content.Context;
import android.content.Intent;

import com.telratro.mediadroid.actions.interfaces.PlaybackCallback;
import com.telratro.vihosts.models.Video;

/**
 * Starts a cast service (a CastHttpService) for a video; the callback hears of the address it
 * serves the video at.
 */
public class CastServiceLauncher {

    private final Class<?> serviceClass;
    private PlaybackCallback callback;

    public CastServiceLauncher(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void start(Context context, Video video) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(CastHttpService.EXTRA_VIDEO, video);
        intent.putExtra(CastHttpService.EXTRA_CALLBACK, callback);
        context.startService(intent);
    }
}
