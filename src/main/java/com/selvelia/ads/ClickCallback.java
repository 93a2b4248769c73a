/*
 * ValueCallback that ignores the value it receives. It opens the stored URL together with its
 * tracking URL through UrlLauncher, then sends a decoded event name to the AdWebView. Any
 * exception is logged at debug level and handed to handleError.
 */
package com.selvelia.ads;

import android.webkit.ValueCallback;

final class ClickCallback implements ValueCallback
{
    private static final byte[] keyBytes = { 110, -49, 71, -112, 5, -14, -5, -6, 13, -18, -21, 22, 2 };
    private static int seed = 199;
    final AdWebView webView;
    final String url;
    final String trackingUrl;
    
    ClickCallback(final AdWebView webView, final String url, final String trackingUrl) {
        super();
        this.webView = webView;
        this.url = url;
        this.trackingUrl = trackingUrl;
    }
    
    @Override
    public final void onReceiveValue(final Object o) {
        try {
            
            UrlLauncher.open(this.webView.getContext(), this.url, this.trackingUrl);
            final AdWebView adWebView = this.webView;
            adWebView.sendEvent(decode().intern());
		}
        catch (Exception ex) {
            Logger.debug("Exception", ex);
            this.webView.handleError();
        }
    }
    
 // Rebuilds the encoded string from keyBytes.
 private static String decode() {
     // Builds ten bytes. The first is 101, and each later byte adds table[keyCount] + 4 to the one
     // before, reading keyBytes[4] through keyBytes[12]. The hibyte constructor maps each byte to
     // one char.
     final byte[] table = keyBytes;
     final byte[] bytes = new byte[10];
     int index = 0;
     int keyCount = 4;
     int value = 101;
     if (table == null) {
         keyCount++;
         value = 101 + 4 + 4;
     }
     while (true) {
         bytes[index] = (byte) value;
         if (index == 9) {
             return new String(bytes, 0);
         }
         value = table[keyCount++] + value + 4;
         index++;
     }
 }
}
