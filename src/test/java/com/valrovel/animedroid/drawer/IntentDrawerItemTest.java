/*
 * Checks that a drawer item given an intent action and a URI string, when started from an
 * activity, launches an intent with that action and the string parsed as its data URI. Robolectric
 * records the launch on the application's shadow instead of performing it, and the test reads it
 * back from there.
 */
package com.valrovel.animedroid.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentDrawerItemTest {

    @Test
    public void startOpensTheActionOnTheUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentDrawerItem().setAction(Intent.ACTION_VIEW).setUriString("https://example.com/about").start(activity);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/about"), started.getData());
    }
}
