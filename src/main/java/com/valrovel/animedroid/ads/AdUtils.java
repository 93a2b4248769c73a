package com.valrovel.animedroid.ads;

import android.content.Context;

import com.telratro.mediadroid.AppConfig;

/**
 * The app's ad switch, as AppConfig holds it.
 */
public class AdUtils {

    public static boolean areAdsDisabled(Context context) {
        return !AppConfig.AdConfig.isEnabled();
    }
}
