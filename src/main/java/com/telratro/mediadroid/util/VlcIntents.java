/*
 * Builds intents for the player package named in vlcPackage: one to open a video in it and one to
 * open its store listing. It also checks whether that package is installed, using the
 * PackageManager taken from the context at construction.
 */
package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class VlcIntents {

    private static final String vlcPackage = "org.videolan.vlc.betav7neon";
    private PackageManager packageManager;

    public VlcIntents(Context context){
        packageManager = context.getPackageManager();
    }

    public Intent createVideoIntent(String filePath){
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(filePath), "video/*");
        // Setting the package means the intent resolves only to that app. Starting it when the app
        // is missing throws ActivityNotFoundException, so callers can check isVlcInstalled first.
        intent.setPackage(vlcPackage);

        return intent;
    }

    public Intent createMarketIntent(){
        Intent intent = new Intent();
        Uri marketUri = Uri.parse("market://details?id=" + vlcPackage);

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(marketUri);

        return intent;
    }

    public boolean isVlcInstalled(){
        try {
            // Only NameNotFoundException means the package is not installed. The returned info
            // itself is discarded.
            packageManager.getApplicationInfo(vlcPackage, 0);
            return true;

        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

}
