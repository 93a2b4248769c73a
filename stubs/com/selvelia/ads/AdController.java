// Stands in for the ad SDK's com.selvelia.ads.AdController, the controller of a full-screen ad:
// the stand-in is never given content, so showing has nothing to show.
package com.selvelia.ads;

import android.os.Handler;
import android.os.Looper;

final class AdController {
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean loadFailed;
    AdListener2 loadListener;

    static void showContent(AdController controller, String content) {
    }

    static void showVideoAd(AdController controller) {
    }
}
