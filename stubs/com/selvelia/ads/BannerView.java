// Stands in for the ad SDK's com.selvelia.ads.BannerView, the view of a banner ad: an empty frame
// that never loads.
package com.selvelia.ads;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

final class BannerView extends FrameLayout {

    BannerView(Context context, int width, int height, Handler handler, AdConfig ad,
               AdViewBase.AnimationDrawListener drawListener, boolean testMode, AdView adView) {
        super(context);
    }

    boolean isLoaded() {
        return false;
    }

    void destroy() {
    }
}
