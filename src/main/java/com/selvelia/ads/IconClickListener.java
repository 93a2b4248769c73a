/*
 * Click handler for the icon view. It opens the icon URL and passes the program info's keywords to
 * sendTracking along with an iconClick=1 parameter. Then it stops playback that is running or
 * paused and runs the listener's icon-click action.
 */
package com.selvelia.ads;

import android.view.View;

import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

final class IconClickListener implements View.OnClickListener
{
    final IconDisplayTask parent;
    
    IconClickListener(final IconDisplayTask parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            // The IconAd, the icon URL and the program info are held by IconLoadCallback, reached
            // through the IconDisplayTask that created this listener.
            UrlLauncher.open(this.parent.parent.iconAd.activity, this.parent.parent.iconUrl);
            final Set<String> keywords = this.parent.parent.info.getKeywords();
            // With no keywords, neither the iconClick parameter nor any tracking is sent.
            if (keywords != null && !keywords.isEmpty()) {
                final String[] array = new String[keywords.size()];
                keywords.toArray(array);
                Logger.debug("Sending icon click tracking: ");
                this.parent.parent.iconAd.trackingParams.add(new BasicNameValuePair("iconClick", "1"));
                IconAd.sendTracking(this.parent.parent.iconAd, array);
            }
        }
        catch (Exception ex) {
            Logger.error("Icon clicked failed:" + ex.getMessage());
        }
        // This part sits outside the try, so playback is stopped and processAd runs even when
        // opening or tracking failed.
        if (this.parent.parent.iconAd.player != null && (this.parent.parent.iconAd.isPlaying || this.parent.parent.iconAd.isPaused)) {
            this.parent.parent.iconAd.player.stopPlayback();
        }
        this.parent.parent.iconAd.processAd(this.parent.parent.iconAd.listener.iconClickAction());
    }
}
