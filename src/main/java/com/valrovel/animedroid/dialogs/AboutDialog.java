/*
 * Shows a dialog titled with the app name, with a message made of the formatted version line, a
 * blank line and the about text, and an OK button that only dismisses it.
 */
package com.valrovel.animedroid.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.valrovel.animedroid.R;

/**
 * The app's name, version and a few words about it.
 */
public class AboutDialog {

    public static AlertDialog show(Activity activity) {
        String version;

        try {
            // Flags 0 asks for no extra package data, since only versionName is read; a lookup
            // failure leaves the version blank so the dialog still opens.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version, version) + "\n\n" + activity.getString(R.string.about_text))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
