/*
 * Runnable that stops the AdWebView loading and adds a decoded name with value "1" to the IconAd's
 * tracking parameters. It then calls processAd with the listener's close action. Any exception is
 * caught, and only a bare debug call follows.
 */
package com.selvelia.ads;

import org.apache.http.message.BasicNameValuePair;

final class CloseRunnable implements Runnable
{
    private static final byte[] keyBytes = { 8, 23, -106, -7, -5, 14, 5, 6, -13, 18, 37, -37, 1, 0, 18 };
    private static int seed = 71;
    final AdWebView webView;
    
    CloseRunnable(final AdWebView webView) {
        super();
        this.webView = webView;
    }
    
    @Override
    public final void run() {
        try {
            this.webView.stopLoading();
            
            this.webView.iconAd.trackingParams.add(new BasicNameValuePair(decode(keyBytes[13], keyBytes[13], keyBytes[13]).intern(), "1"));
            this.webView.iconAd.processAd(this.webView, this.webView.iconAd.listener.closeAction());
        }
        catch (Exception ex) {
            new StringBuilder("Close:").append(ex.getMessage());
            Logger.debug();
        }
    }

    // Rebuilds an encoded string from keyBytes.
    private static String decode(final int b, final int n, final int n2) {
        // Length is b * 4 + 12 and the first byte is n2 * 2 + 101. Each later byte subtracts
        // table[keyCount] from the one before and adds 4, with keyCount starting at 4 - n * 3. All
        // three arguments at 0 give 12 bytes read from indices 4 through 14.
        int keyCount = 4 - n * 3;
        final byte[] table = keyBytes;
        final int length = b * 4 + 12;
        int n4 = n2 * 2 + 101;
        int n3 = -1;
        final byte[] bytes = new byte[length];
        final int last = length - 1;
        if (table == null) {
            n4 = -n4 + keyCount + 4;
            keyCount++;
        }

        while (true) {
            n3++;
            bytes[n3] = (byte) n4;
            if (n3 == last) 
            {
                return new String(bytes, 0);
            }
            n4 = -table[keyCount] + n4 + 4;
            keyCount++;
        }
    }
}
