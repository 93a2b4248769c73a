/*
 * Checks the storage paths against whatever external storage root Robolectric reports, so the
 * expectations follow the environment's root rather than a fixed path.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void placesAppFilesInTheAppFolderOfExternalStorage() {
        String root = Environment.getExternalStorageDirectory().getPath();
        // appDirectoryName holds a full path, not a bare folder name: a root of "/x" gives
        // "/x/Mediadroid". getAppFilePath joins the file name on with one slash, giving
        // "/x/Mediadroid/a.mp4".
        assertEquals(root + "/Mediadroid", StoragePaths.appDirectoryName);
        assertEquals(root + "/Mediadroid/a.mp4", StoragePaths.getAppFilePath("a.mp4"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                StoragePaths.getDownloadsPath());
    }
}
