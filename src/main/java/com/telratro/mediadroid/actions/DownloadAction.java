/*
 * Offered only for HTTP videos, so local files never get it. It hands the video to
 * DownloadHelper.download.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.download.DownloadHelper;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

public class DownloadAction extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_action_download;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.download;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        return video.isHttp();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        DownloadHelper.download(activity, video);
    }

}
