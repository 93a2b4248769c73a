package com.telratro.mediadroid.activities;

import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Lets the platform VideoView run its own code (Robolectric's default shadow only records calls),
 * so its player is Robolectric's shadowed MediaPlayer.
 */
@Implements(VideoView.class)
public class RealVideoView extends ShadowSurfaceView {

    /**
     * Gives the view its surface, as a shown window does; that opens the player.
     */
    static void createSurface(View view) {
        FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
