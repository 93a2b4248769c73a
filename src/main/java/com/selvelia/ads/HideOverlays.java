/*
 * Runnable that sets the top and bottom overlay views to GONE. Any exception is swallowed, so if
 * hiding the top one throws, the bottom one is left as it was.
 */
package com.selvelia.ads;

import android.view.View;

final class HideOverlays implements Runnable
{
    final IconAd iconAd;
    
    HideOverlays(final IconAd iconAd) {
        super();
        this.iconAd = iconAd;
    }
    
    @Override
    public final void run() {
        try {
            this.iconAd.overlayTop.setVisibility(View.GONE);
            this.iconAd.overlayBottom.setVisibility(View.GONE);
        }
        catch (Exception ex) {}
    }
}
