/*
 * Checks the flags SystemUi writes on the decor view: enabled sets hide-navigation with
 * immersive-sticky, disabled sets hide-navigation alone, and clearing leaves 0. Each call replaces
 * the flags rather than adding to them, since the false call drops the sticky bit set just before.
 */
package com.telratro.mediadroid.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUiTest {

    @Test
    public void immersiveModeHidesNavigationAndIsStickyOnlyWhenEnabled() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View decor = window.getDecorView();

        SystemUi.setImmersiveMode(window, true);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());

        SystemUi.setImmersiveMode(window, false);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());

        SystemUi.clearImmersiveMode(window);
        assertEquals(0, decor.getSystemUiVisibility());
    }
}
