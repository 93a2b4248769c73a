package com.telratro.mediadroid.util;

import android.content.Context;

/**
 * Intents for the external BSPlayer: its full edition, or the free one.
 */
public class BSPlayerHelper extends PlayerAppHelper {

    public BSPlayerHelper(Context context) {
        super(context, "com.bsplayer.bspandroid.full", "com.bsplayer.bspandroid.free");
    }
}
