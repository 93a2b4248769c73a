/*
 * Small file helpers: copy streams one file's bytes into another in 8 KB chunks, and delete
 * removes a file or a whole folder tree, deepest entries first.
 */
package com.telratro.mediadroid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies source over target, making target's folders first.
     */
    public static void copy(File source, File target) throws IOException {
        target.getParentFile().mkdirs();

        // Both streams close when the block ends, even if a read or write throws; an existing
        // target is overwritten from its start.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;

            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion; children go first
        // because a folder that still holds entries cannot be deleted.
        File[] children = file.listFiles();

        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }

        // Only this file's result is returned; a child that could not be deleted leaves the folder
        // non-empty, so this returns false.
        return file.delete();
    }
}
