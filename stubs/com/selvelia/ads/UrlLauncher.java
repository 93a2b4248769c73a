// Stands in for the ad SDK's com.selvelia.ads.UrlLauncher: opens an address with the platform's
// viewer. The stand-in sends no tracking.
package com.selvelia.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UrlLauncher {

    static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void open(Context context, String url, String trackingUrl) {
        open(context, url);
    }

    static void launch(Context context, String url) {
        open(context, url);
    }
}
