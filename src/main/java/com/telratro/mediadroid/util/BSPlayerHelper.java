package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents for the external BSPlayer: its full edition, or the free one.
 */
public class BSPlayerHelper {

    private static final String[] packages = {"com.bsplayer.bspandroid.full", "com.bsplayer.bspandroid.free"};
    private PackageManager packageManager;

    public BSPlayerHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    public Intent createPlayIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage(getInstalledPackage());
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
