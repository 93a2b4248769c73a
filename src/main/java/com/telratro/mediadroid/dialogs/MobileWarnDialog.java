package com.telratro.mediadroid.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.util.NetworkUtils;
import com.telratro.vihosts.models.Video;

public class MobileWarnDialog {

    /**
     * Warns that streaming uses mobile data, when an HTTP video plays over a mobile connection.
     */
    public static void showIfNeeded(Activity activity, Video video) {
        if (video.isHttp() && NetworkUtils.isMobileConnected(activity)) {
            new AlertDialog.Builder(activity)
                    .setMessage(AppResources.StringIds.mobile_warning)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
