/*
 * Offers to resume playback from the position ProgressStore holds for an address, and hands the
 * chosen position back through ResumeListener.
 */
package com.telratro.mediadroid.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.data.progress.ProgressStore;

public class VideoResumeDialog {

    /**
     * Asks whether to go on from the position stored for the address; shows nothing when none is
     * stored. Only the resume button calls the listener.
     */
    public static void show(Activity activity, String url, final ResumeListener listener) {
        final long position = ProgressStore.getInstance(activity).get(url);

        // Zero is ProgressStore's answer for nothing stored, so only a positive position is
        // offered.
        if (position > 0) {
            // Stored positions are milliseconds and formatElapsedTime takes seconds: 754000 ms
            // becomes 754 s, shown as 12:34.
            String time = DateUtils.formatElapsedTime(position / 1000);

            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(AppResources.StringIds.resume_message, time))
                    .setPositiveButton(AppResources.StringIds.resume, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener gets the position read when the dialog was built, even
                            // if the store changes while it is open.
                            listener.onResumePositionChosen(position);
                        }
                    })
                    .setNegativeButton(AppResources.StringIds.start_over, null)
                    .show();
        }
    }

    public interface ResumeListener {
        void onResumePositionChosen(long position);
    }
}
