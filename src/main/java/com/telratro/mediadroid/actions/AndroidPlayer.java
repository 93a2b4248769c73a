/*
 * Plays an HTTP or local video in the app's own PlayerActivity, passing the video and the entry it
 * belongs to as intent extras.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.activities.PlayerActivity;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

public class AndroidPlayer extends Action {

    @Override
    public int getIcon() {
        return AppResources.DrawableIds.ic_launcher;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.android_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        // A video that is neither HTTP nor local is left out by ActionRegistry.availableFor, so
        // this action is never offered for it.
        return video.isHttp() || video.isLocal();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayerActivity.class);

        // PlayerActivity must read the values back under these same keys, "entry" and "video".
        intent.putExtra("entry", entry);
        intent.putExtra("video", video);

        IntentLauncher.startActivity(activity, intent);
    }

}
