/*
 * Checks that lockOrientation pins an activity to the orientation it is already in, running one
 * helper under a landscape and a portrait device qualifier.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OrientationUtilsTest {

    /**
     * Builds a fresh activity through setup (created, started and resumed) under the test's
     * qualifiers, locks it, and returns the requested orientation it was left with.
     */
    private int lockedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationUtils.lockOrientation(activity);
        return activity.getRequestedOrientation();
    }

    @Test
    @Config(qualifiers = "land")
    public void locksLandscapeToLandscape() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lockedTo());
    }

    @Test
    @Config(qualifiers = "port")
    public void locksPortraitToPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lockedTo());
    }
}
