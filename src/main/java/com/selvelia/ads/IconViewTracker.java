/*
 * Polls the player position once a second until it reaches the icon offset. It then shows the
 * icon, adds iconView=1 to the tracking parameters and sends the view-tracking URLs. When a
 * duration is set, it also schedules the hide.
 */
package com.selvelia.ads;

import android.view.View;

import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

final class IconViewTracker implements Runnable
{
    final IconAd iconAd;
    
    IconViewTracker(final IconAd iconAd) {
        super();
        this.iconAd = iconAd;
    }
    
    @Override
    public final void run() {
        try {
            // The position is in milliseconds and truncated to whole seconds. With offset 5, a
            // position of 4999 ms gives 4 and polling continues, while 5000 ms gives 5 and the
            // icon is shown.
            final long positionSeconds = this.iconAd.player.getCurrentPosition() / 1000L;
            if (this.iconAd.offsetSeconds <= positionSeconds) {
                this.iconAd.iconView.setVisibility(View.VISIBLE);
                this.iconAd.trackingParams.add(new BasicNameValuePair("iconView", "1"));
                final Set<String> viewTrackingUrls = this.iconAd.adData.getIconInfo().getViewTrackingUrls();
                if (viewTrackingUrls != null && !viewTrackingUrls.isEmpty()) {
                    final String[] array = new String[viewTrackingUrls.size()];
                    viewTrackingUrls.toArray(array);
                    Logger.debug("Sending icon view tracking: ");
                    IconAd.sendTracking(this.iconAd, array);
                }
                if (this.iconAd.durationMillis > 0L) {
                    IconAd.scheduleIconHide(this.iconAd, this.iconAd.durationMillis);
                }
                // Clears any pending repost of this runnable so no further poll runs once the icon
                // is shown.
                this.iconAd.handler.removeCallbacks(this);
                return;
            }
            this.iconAd.handler.postDelayed(this, 1000L);
        }
        catch (Exception ex) {
            Logger.error("applyIconOffset", ex);
        }
    }
}
