package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents for an external player app that comes in editions: the first installed of its packages
 * plays, and the store page of the last one (the free edition) installs it.
 */
class PlayerAppHelper {

    private final String[] packages;
    private PackageManager packageManager;

    PlayerAppHelper(Context context, String... packages) {
        packageManager = context.getPackageManager();
        this.packages = packages;
    }

    public Intent createPlayIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage(getInstalledPackage());
        return intent;
    }

    public Intent createInstallIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages[packages.length - 1]));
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
