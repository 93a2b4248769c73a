package com.mikepenz.materialdrawer.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ContextThemeWrapper;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class dTest {
    private static final int[] ACTIVATED = {android.R.attr.state_activated};

    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void colourComesFromTheThemeAttrElseFromTheResource() {
        Context ctx = themed(R.style.AppTheme);
        TypedArray primary = ctx.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        assertEquals(primary.getColor(0, 0), d.a(ctx, android.R.attr.colorPrimary, R.color.primary));
        primary.recycle();

        int text = ctx.getColor(R.color.material_drawer_primary_text);
        assertEquals(text, d.a(ctx, R.attr.material_drawer_primary_text, R.color.material_drawer_primary_text));
        // An explicit colour wins, then the colour resource, then the attr with its resource.
        assertEquals(Color.RED, d.a(ctx, Color.RED, R.color.primary, 0, 0));
        assertEquals(ctx.getColor(R.color.primary), d.a(ctx, 0, R.color.primary, 0, 0));
        assertEquals(text, d.a(ctx, 0, -1, R.attr.material_drawer_primary_text, R.color.material_drawer_primary_text));
    }

    @Test
    public void stateListsUseTheSelectedColourOnlyWhenActivated() {
        ColorStateList colors = d.a(Color.RED, Color.BLUE);
        assertEquals(Color.BLUE, colors.getColorForState(ACTIVATED, 0));
        assertEquals(Color.RED, colors.getColorForState(new int[0], 0));

        StateListDrawable background = d.a(themed(R.style.AppTheme), Color.BLUE);
        background.setState(ACTIVATED);
        assertEquals(Color.BLUE, ((ColorDrawable) background.getCurrent()).getColor());
        background.setState(new int[0]);
        assertTrue(background.getCurrent() != null && !(background.getCurrent() instanceof ColorDrawable));
    }

    @Test
    public void selectableBackgroundNeedsTheThemeAttr() {
        assertTrue(d.a(themed(R.style.AppTheme)) != 0);
        Context plain = themed(android.R.style.Theme_Material);
        assertEquals(0, d.a(plain));
        assertNull(d.c(plain, d.a(plain)));
    }

    @Test
    public void iconPrefersTheDrawableThenTheIconThenTheResource() {
        Context ctx = themed(R.style.AppTheme);
        Drawable given = new ColorDrawable(Color.RED);
        Drawable tinted = d.a(ctx, given, null, -1, Color.BLUE, true);
        assertSame(given, tinted);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());

        assertTrue(d.a(ctx, null, com.mikepenz.a.a_2.a_3.gmd_person, android.R.drawable.ic_menu_search, Color.BLUE, true) instanceof IconicsDrawable);
        assertNotNull(d.a(ctx, null, null, android.R.drawable.ic_menu_search, Color.BLUE, false));
        assertNull(d.a(ctx, null, null, -1, Color.BLUE, true));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void drawerWidthLeavesRoomForTheActionBar() {
        assertEquals(360 - 56, d.c(themed(R.style.AppTheme)));
    }

    @Test
    @Config(qualifiers = "w800dp-h640dp-mdpi")
    public void drawerWidthIsCappedAtItsDimen() {
        assertEquals(320, d.c(themed(R.style.AppTheme)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sizesInPixels() {
        Context ctx = themed(R.style.AppTheme);
        assertEquals(48f, d.a(16f, ctx), 0f);

        int statusBar = ctx.getResources().getDimensionPixelSize(
                ctx.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(0, d.f(ctx));
        assertEquals(statusBar, d.a(ctx, true));
    }
}
