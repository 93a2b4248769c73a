package com.telratro.mediadroid.actions.interfaces;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.cast.services.CastHttpService;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

/**
 * Hears on the main thread from a cast service that it serves the video, and starts the playback
 * of the served video with the activity and the object it was made with.
 */
public abstract class PlaybackCallback extends ResultReceiver {

    private final FragmentActivity context;
    private final MdObject mdObject;

    public PlaybackCallback(FragmentActivity context, MdObject mdObject) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.mdObject = mdObject;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        resultData.setClassLoader(Video.class.getClassLoader());
        onStartPlayback(context, (Video) resultData.getParcelable(CastHttpService.EXTRA_VIDEO), mdObject);
    }

    protected abstract void onStartPlayback(FragmentActivity context, Video video, MdObject mdObject);
}
