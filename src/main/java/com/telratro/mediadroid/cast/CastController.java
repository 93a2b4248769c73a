package com.telratro.mediadroid.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

/**
 * The app's access to the cast manager: null until initialize runs.
 */
public class CastController {

    private static VideoCastManager castManager;

    public static void initialize() {
        if (castManager == null) {
            castManager = VideoCastManager.getInstance();
        }
    }

    public static VideoCastManager getCastManager() {
        return castManager;
    }

    /**
     * False until initialize runs.
     */
    public static boolean isConnected() {
        return castManager != null && castManager.isConnected();
    }

    /**
     * Loads the media onto the connected device and plays it.
     */
    public static void loadMedia(Context context, MediaInfo mediaInfo) {
        castManager.loadMedia(mediaInfo);
    }
}
