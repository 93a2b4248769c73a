/*
 * Sends an HTTP or local video URL to the player behind BSPlayerHelper. If that player isn't
 * installed, it starts the helper's install intent instead.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.BSPlayerHelper;
import com.telratro.vihosts.models.Video;

public class BSPlayerAction extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_bsplayer;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.bs_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        return video.isHttp() || video.isLocal();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        BSPlayerHelper helper = new BSPlayerHelper(activity);
        // The install check alone picks which intent is launched. Only the URL is passed; the
        // subtitle is not, unlike in MXPlayerAction.
        Intent intent = helper.isInstalled() ? helper.createPlayIntent(video.url) : helper.createInstallIntent();

        IntentLauncher.startActivity(activity, intent);
    }

}
