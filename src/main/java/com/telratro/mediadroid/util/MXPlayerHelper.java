package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

/**
 * Intents for the external MX Player: its paid edition, or the free one.
 */
public class MXPlayerHelper extends PlayerAppHelper {

    public MXPlayerHelper(Context context) {
        super(context, "com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad");
    }

    /**
     * The subtitle, when there is one, goes in the player's "subs" and "subs.enable" extras.
     */
    public Intent createPlayIntent(String url, String subtitle) {
        Intent intent = createPlayIntent(url);

        if (subtitle != null) {
            Parcelable[] subs = {Uri.parse(subtitle)};
            intent.putExtra("subs", subs);
            intent.putExtra("subs.enable", subs);
        }

        return intent;
    }
}
