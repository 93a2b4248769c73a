// Stands in for the ad SDK's com.selvelia.ads.RichMediaView, the view of a rich media ad: an empty
// frame that never loads.
package com.selvelia.ads;

import android.content.Context;
import android.widget.FrameLayout;

final class RichMediaView extends FrameLayout {

    RichMediaView(Context context, AdView adView, AdConfig ad, AdListener2 listener) {
        super(context);
    }

    boolean isLoaded() {
        return false;
    }

    void destroy() {
    }
}
