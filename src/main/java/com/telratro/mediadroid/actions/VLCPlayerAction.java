/*
 * Sends an HTTP or local video URL to the player behind VlcIntents. If that player isn't
 * installed, it starts the helper's market intent instead.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.VlcIntents;
import com.telratro.vihosts.models.Video;

public class VLCPlayerAction extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_vlc;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.vlc_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        return video.isHttp() || video.isLocal();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        VlcIntents helper = new VlcIntents(activity);
        // Only the URL is passed, with no subtitle. The install check decides whether the user
        // gets playback or the market page.
        Intent intent = helper.isVlcInstalled() ? helper.createVideoIntent(video.url) : helper.createMarketIntent();

        IntentLauncher.startActivity(activity, intent);
    }

}
