package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

/**
 * Intents for the external MX Player: its free edition, or the paid one when that is installed.
 */
public class MXPlayerHelper {

    private static final String[] packages = {"com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad"};
    private PackageManager packageManager;

    public MXPlayerHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * The subtitle, when there is one, goes in the player's "subs" and "subs.enable" extras.
     */
    public Intent createPlayIntent(String url, String subtitle) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage(getInstalledPackage());

        if (subtitle != null) {
            Parcelable[] subs = {Uri.parse(subtitle)};
            intent.putExtra("subs", subs);
            intent.putExtra("subs.enable", subs);
        }

        return intent;
    }

    /**
     * The store page of the free edition.
     */
    public Intent createInstallIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages[1]));
    }

    public boolean isInstalled() {
        return getInstalledPackage() != null;
    }

    private String getInstalledPackage() {
        for (String name : packages) {
            try {
                packageManager.getApplicationInfo(name, 0);
                return name;
            } catch (PackageManager.NameNotFoundException ex) {
                // Try the next edition
            }
        }

        return null;
    }
}
