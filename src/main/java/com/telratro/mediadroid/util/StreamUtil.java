/*
 * Reads an entire InputStream into memory, copying 8 KB chunks into a growing buffer until read
 * returns -1.
 */
package com.telratro.mediadroid.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;

        // A read may fill only part of the buffer, so each round writes just count bytes.
        while ((count = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }

        return output.toByteArray();
    }
}
