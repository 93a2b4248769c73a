/*
 * Shows the legal notice in a dialog titled with its resource, with an OK button whose null
 * listener just dismisses it, and returns the shown dialog.
 */
package com.valrovel.animedroid.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.valrovel.animedroid.R;

/**
 * The legal notice.
 */
public class LegalDialog {

    public static AlertDialog show(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.legal_notice)
                .setMessage(R.string.legal_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
