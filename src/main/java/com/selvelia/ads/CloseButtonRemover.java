/*
 * Runnable that removes the view with a fixed id from the IconAd activity's content frame when
 * both the frame and the view exist; errors are logged, not thrown.
 */
package com.selvelia.ads;

import android.widget.FrameLayout;
import android.widget.ImageView;

final class CloseButtonRemover implements Runnable
{
    final IconAd iconAd;
    
    CloseButtonRemover(final IconAd iconAd) {
        super();
        this.iconAd = iconAd;
    }
    
    @Override
    public final void run() {
        try {
            Logger.debug();
            final FrameLayout frameLayout = this.iconAd.activity.findViewById(android.R.id.content);
            if (frameLayout != null) {
                // A fixed numeric id, which must equal the id given to the view when it was added.
                final ImageView imageView = frameLayout.findViewById(439759797);
                if (imageView != null) {
                    frameLayout.removeView(imageView);
                }
                Logger.debug();
            }
        }
        catch (Exception ex) {
            Logger.error("RemoveClose error", ex);
        }
    }
}
