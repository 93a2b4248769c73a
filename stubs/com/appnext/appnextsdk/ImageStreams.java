// Stands in for the Appnext SDK's com.appnext.appnextsdk.ImageStreams: the stream an ad image is
// decoded from, read as it comes.
package com.appnext.appnextsdk;

import java.io.FilterInputStream;
import java.io.InputStream;

class ImageStreams {

    static class FlushedInputStream extends FilterInputStream {
        FlushedInputStream(InputStream in) {
            super(in);
        }
    }
}
