/*
 * Pins an activity to its current orientation. Landscape stays landscape, and every other value,
 * including undefined, becomes portrait. Later rotation is ignored until the request is changed.
 */
package com.telratro.mediadroid.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class OrientationUtils {

    public static void lockOrientation(Activity activity){
        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
