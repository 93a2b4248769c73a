/*
 * Cast action for files on the device. It is offered only while a cast session is connected, the
 * URL's format passes CastUtils.isSupportedFormat, and the video is local. It gives its
 * ICastHttpPlayer base CastLocalService as the service class.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;

import com.telratro.mediadroid.actions.interfaces.ICastHttpPlayer;
import com.telratro.mediadroid.cast.CastController;
import com.telratro.mediadroid.cast.CastUtils;
import com.telratro.mediadroid.cast.services.CastLocalService;
import com.telratro.vihosts.models.Video;

public class CastLocalPlayer extends ICastHttpPlayer {

    @Override
    protected Class<?> getCastService() {
        return CastLocalService.class;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        String url = video.url;
        return CastController.isConnected()
                && CastUtils.isSupportedFormat(url)
                && video.isLocal();
    }
}
