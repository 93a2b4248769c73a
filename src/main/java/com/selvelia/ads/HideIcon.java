/*
 * Runnable that sets the IconAd's icon view to GONE, so it takes no layout space, and does nothing
 * when the view is null.
 */
package com.selvelia.ads;

import android.view.View;

final class HideIcon implements Runnable
{
    final IconAd iconAd;
    
    HideIcon(final IconAd iconAd) {
        super();
        this.iconAd = iconAd;
    }
    
    @Override
    public final void run() {
        if (this.iconAd.iconView != null) {
            this.iconAd.iconView.setVisibility(View.GONE);
        }
    }
}
