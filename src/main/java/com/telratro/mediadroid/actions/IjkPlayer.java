/*
 * Opens the in-app IjkPlayerActivity with the entry and the video as extras, the same way
 * AndroidPlayer does. Its only condition is the device CPU, not the video.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.activities.IjkPlayerActivity;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.CpuUtils;
import com.telratro.vihosts.models.Video;

public class IjkPlayer extends Action {

    @Override
    public int getIcon() {
        return AppResources.DrawableIds.ic_launcher;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.native_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        // Any URL scheme is accepted; the action is hidden only on CPUs that CpuUtils reports as
        // MIPS.
        return !CpuUtils.isMipsCpu();
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        Intent intent = new Intent();
        intent.setClass(activity, IjkPlayerActivity.class);

        // IjkPlayerActivity must read the values back under these same keys, "entry" and "video".
        intent.putExtra("entry", entry);
        intent.putExtra("video", video);

        IntentLauncher.startActivity(activity, intent);
    }

}
