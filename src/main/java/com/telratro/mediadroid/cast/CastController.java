package com.telratro.mediadroid.cast;

import com.google.android.libraries.cast.companionlibrary.cast.d;

/**
 * The app's access to the cast manager: null until initialize runs.
 */
public class CastController {

    private static d castManager;

    public static void initialize() {
        if (castManager == null) {
            castManager = d.getInstance();
        }
    }

    public static d getCastManager() {
        return castManager;
    }
}
