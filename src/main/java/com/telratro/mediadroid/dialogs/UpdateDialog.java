/*
 * Builds and shows a two-button dialog from an Update, with its version name in the title and its
 * changelog as the message.
 */
package com.telratro.mediadroid.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.telratro.simpleupdater.models.Update;

/**
 * Tells of a newer version; Download opens its address.
 */
public class UpdateDialog {

    /**
     * Returns the dialog already shown, so the caller can dismiss it; Cancel has no listener and
     * only closes it.
     */
    public static AlertDialog show(final Activity activity, final Update update) {
        return new AlertDialog.Builder(activity)
                .setTitle("Update " + update.versionName)
                .setMessage(update.changelog)
                .setPositiveButton("Download", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
