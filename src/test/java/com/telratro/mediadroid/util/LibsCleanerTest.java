/*
 * Exercises two utilities. LibsCleaner deletes the libs folder in the app's data directory only
 * when a .lock file sits in it. FeedbackUtils opens a mail chooser whose subject carries the app's
 * label and version.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

// Nothing in the app calls these two yet, so they are tested directly.
@RunWith(RobolectricTestRunner.class)
public class LibsCleanerTest {

    @Test
    public void deletesTheLibsFolderOnlyWhenItHoldsALockFile() throws Exception {
        // A nested library file shows that the deletion is recursive, not limited to an empty
        // folder.
        File libs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "libs");
        new File(libs, "armeabi").mkdirs();
        new File(libs, "armeabi/libplayer.so").createNewFile();

        LibsCleaner.cleanLibsDirectory(RuntimeEnvironment.getApplication());
        // Without the lock file the folder is left untouched.
        assertTrue(new File(libs, "armeabi/libplayer.so").exists());

        new File(libs, ".lock").createNewFile();
        LibsCleaner.cleanLibsDirectory(RuntimeEnvironment.getApplication());
        // With the lock present, the whole folder goes, subfolder included.
        assertFalse(libs.exists());
    }

    @Test
    public void feedbackMailCarriesTheAddressContactLabelAndVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FeedbackUtils.sendFeedbackEmail(activity, "team@site.example");

        // The started activity is a chooser, and the mail intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("team@site.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Contact AnimeDroid 1.1.4", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
