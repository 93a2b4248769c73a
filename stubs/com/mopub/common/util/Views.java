// Stands in for MoPub's com.mopub.common.util.Views (the view helper the app calls).
package com.mopub.common.util;

import android.view.View;
import android.view.ViewGroup;

public class Views {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
