package com.telratro.mediadroid.actions;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

public class ExternalPlayer extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_action_external;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.external_player;
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        Intent intent = new Intent();

        Uri uri = Uri.parse(video.url);
        String intentName = activity.getString(AppResources.StringIds.play_video);

        intent.setAction(Intent.ACTION_VIEW);
        // Setting data and type in one call matters, because on Android a separate setType clears
        // data set earlier.
        intent.setDataAndType(uri, "video/*");

        // Wrapping the intent in a chooser asks the user to pick an app each time, even if a
        // default is set.
        IntentLauncher.startActivity(activity, Intent.createChooser(intent, intentName));
    }
}
