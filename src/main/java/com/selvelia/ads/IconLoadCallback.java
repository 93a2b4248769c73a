/*
 * AdCallback that loads the icon bitmap from bitmapUrl with a BitmapLoader and posts the result to
 * the IconAd's handler as an IconDisplayTask. It carries the icon URL, program info, offset and
 * duration strings for that task.
 */
package com.selvelia.ads;

import android.graphics.Bitmap;

final class IconLoadCallback implements AdCallback
{
    final IconAd iconAd;
    final String iconUrl;
    final ProgramInfo info;
    final String offset;
    final String duration;
    final String bitmapUrl;
    
    IconLoadCallback(final IconAd iconAd, final String iconUrl, final ProgramInfo info, final String offset, final String duration, final String bitmapUrl) {
        super();
        this.iconAd = iconAd;
        this.iconUrl = iconUrl;
        this.info = info;
        this.offset = offset;
        this.duration = duration;
        this.bitmapUrl = bitmapUrl;
    }
    
    @Override
    public final void onResult(final Object o) {
        final Bitmap bitmap = (Bitmap)o;
        try {
            // A null bitmap resets iconReady, and nothing is posted.
            if (bitmap != null) {
                this.iconAd.handler.post(new IconDisplayTask(this, bitmap));
            }
            else
            {
                this.iconAd.iconReady = false;
            }
        }
        catch (Exception ex) {
            Logger.error("FormatIcon issue", ex);
        }
    }
    
    @Override
    public final void start() {
        // iconReady is set true before the load starts and is set false again only if the loader
        // delivers null.
        this.iconAd.iconReady = true;
        new BitmapLoader(this.bitmapUrl, this).execute(new Void[0]);
    }
}
