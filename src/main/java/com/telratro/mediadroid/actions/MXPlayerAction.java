/*
 * Sends an HTTP or local video to the player behind MXPlayerHelper, along with its subtitle. If
 * that player isn't installed, it starts the helper's install intent instead.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.MXPlayerHelper;
import com.telratro.vihosts.models.Video;

public class MXPlayerAction extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_mxplayer;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.mx_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        return video.isHttp() || video.isLocal();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        MXPlayerHelper helper = new MXPlayerHelper(activity);
        // The subtitle is passed as it stands, so it may be null when the video has none. Whether
        // the player is installed decides between play and install.
        Intent intent = helper.isInstalled() ? helper.createPlayIntent(video.url, video.subtitle) : helper.createInstallIntent();

        IntentLauncher.startActivity(activity, intent);
    }

}
