// Stands in for the ad SDK's com.selvelia.ads.IconAd, a video ad with a clickable icon: its views
// and state, the icon timing (parseTime takes "hh:mm:ss[.mmm]") and its hiding. The stand-in sends
// no tracking and has no ad to act on.
package com.selvelia.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

final class IconAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<NameValuePair> trackingParams = new ArrayList<NameValuePair>();
    Activity activity;
    AdConfig adData;
    Listener listener;
    ImageView iconView;
    View overlayTop;
    View overlayBottom;
    VideoView player;
    boolean isPlaying;
    boolean isPaused;
    boolean iconReady;
    long offsetSeconds;
    long durationMillis;

    interface Listener {
        int iconClickAction();

        int closeAction();
    }

    static long parseTime(String time) {
        double seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return (long) (seconds * 1000);
    }

    static void scheduleIconHide(IconAd iconAd, long delayMillis) {
        iconAd.handler.postDelayed(new HideIcon(iconAd), delayMillis);
    }

    static void sendTracking(IconAd iconAd, String[] urls) {
    }

    void processAd(int action) {
    }

    void processAd(AdWebView webView, int action) {
    }
}
