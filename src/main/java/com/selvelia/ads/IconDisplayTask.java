/*
 * Runs on the IconAd's handler after the icon bitmap loads. It sets the bitmap, marks the icon
 * ready, attaches the click listener when an icon URL exists, and decides from the offset and
 * duration strings whether to show the icon now.
 */
package com.selvelia.ads;

import android.graphics.Bitmap;
import android.view.View;

final class IconDisplayTask implements Runnable
{
    final IconLoadCallback parent;
    final Bitmap bitmap;
    
    IconDisplayTask(final IconLoadCallback parent, final Bitmap bitmap) {
        super();
        this.parent = parent;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run() {
        try {
            // Without an icon URL no click listener is attached here.
            if (this.parent.iconUrl != null && !this.parent.iconUrl.isEmpty()) {
                this.parent.iconAd.iconView.setOnClickListener(new IconClickListener(this));
            }
            this.parent.iconAd.iconView.setImageBitmap(this.bitmap);
            this.parent.iconAd.iconReady = true;
            new StringBuilder("offset: ").append(this.parent.offset).append(", duration: ").append(this.parent.duration);
            Logger.debug();
            // An offset containing a colon defers showing: it is stored in whole seconds for
            // IconViewTracker, and visibility is left unchanged. For example, a parse of 90500 ms
            // stores 90. The duration is kept in milliseconds only when it too contains a colon.
            if (this.parent.offset != null && this.parent.offset.contains(":")) {
                this.parent.iconAd.offsetSeconds = IconAd.parseTime(this.parent.offset) / 1000L;
                if (this.parent.duration != null && this.parent.duration.contains(":")) {
                    this.parent.iconAd.durationMillis = IconAd.parseTime(this.parent.duration);
                }
            }
            else if (this.parent.duration != null && this.parent.duration.contains(":")) {
                try {
                    this.parent.iconAd.iconView.setVisibility(View.VISIBLE);
                    this.parent.iconAd.durationMillis = IconAd.parseTime(this.parent.duration);
                }
                catch (Exception ex) {
                    Logger.error("Exception in icon time delay: duration", ex);
                }
            }
            else {
                this.parent.iconAd.iconView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex2) {
            Logger.error("Exception in icon time delay", ex2);
        }
    }
}
