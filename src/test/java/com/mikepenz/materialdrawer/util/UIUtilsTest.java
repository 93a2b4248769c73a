/*
 * Checks UIUtils' colour, drawable, icon and size helpers against a themed context built for each
 * test. The colour and icon tests pin down a fallback order: an explicit value beats a resource,
 * and a resource beats a theme attribute. The background tests check that state lists use the
 * selected colour only in the activated state, and that a theme without the library's attribute
 * gives resource id 0. The size tests use Robolectric qualifiers to fix screen width and density,
 * so the pixel results are exact.
 */
package com.mikepenz.materialdrawer.util;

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

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {
    /**
     * State set used to drive and query activated entries; an empty array is the default state.
     */
    private static final int[] ACTIVATED = {android.R.attr.state_activated};

    /**
     * Wraps the application in a theme so attribute lookups resolve against that theme rather than
     * the application's.
     */
    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void colourComesFromTheThemeAttrElseFromTheResource() {
        Context ctx = themed(R.style.AppTheme);
        TypedArray primary = ctx.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        // When the theme defines the attr, its colour is returned; the test reads the same colour
        // directly through obtainStyledAttributes to compare.
        assertEquals(primary.getColor(0, 0), UIUtils.getThemeColorFromAttrOrRes(ctx, android.R.attr.colorPrimary, R.color.primary));
        primary.recycle();

        int text = ctx.getColor(R.color.material_drawer_primary_text);
        assertEquals(text, UIUtils.getThemeColorFromAttrOrRes(ctx, R.attr.material_drawer_primary_text, R.color.material_drawer_primary_text));
        // An explicit colour wins, then the colour resource, then the attr with its resource.
        assertEquals(Color.RED, UIUtils.decideColor(ctx, Color.RED, R.color.primary, 0, 0));
        // Zero counts as no explicit colour, so the colour resource is used.
        assertEquals(ctx.getColor(R.color.primary), UIUtils.decideColor(ctx, 0, R.color.primary, 0, 0));
        // With colour 0 and resource -1, the result falls through to the attribute and its paired
        // resource.
        assertEquals(text, UIUtils.decideColor(ctx, 0, -1, R.attr.material_drawer_primary_text, R.color.material_drawer_primary_text));
    }

    @Test
    public void stateListsUseTheSelectedColourOnlyWhenActivated() {
        ColorStateList colors = UIUtils.getTextColorStateList(Color.RED, Color.BLUE);
        assertEquals(Color.BLUE, colors.getColorForState(ACTIVATED, 0));
        // Any state other than activated, here no state at all, gets the normal colour.
        assertEquals(Color.RED, colors.getColorForState(new int[0], 0));

        StateListDrawable background = UIUtils.getSelectableBackground(themed(R.style.AppTheme), Color.BLUE);
        background.setState(ACTIVATED);
        assertEquals(Color.BLUE, ((ColorDrawable) background.getCurrent()).getColor());
        background.setState(new int[0]);
        // Outside the activated state the current layer is not a plain colour, so the selected
        // colour is confined to activated.
        assertTrue(background.getCurrent() != null && !(background.getCurrent() instanceof ColorDrawable));
    }

    @Test
    public void selectableBackgroundNeedsTheThemeAttr() {
        assertTrue(UIUtils.getSelectableBackground(themed(R.style.AppTheme)) != 0);
        // Theme_Material lacks the library's attribute, so the lookup gives 0, and
        // getCompatDrawable with 0 returns null instead of a drawable.
        Context plain = themed(android.R.style.Theme_Material);
        assertEquals(0, UIUtils.getSelectableBackground(plain));
        assertNull(UIUtils.getCompatDrawable(plain, UIUtils.getSelectableBackground(plain)));
    }

    @Test
    public void iconPrefersTheDrawableThenTheIconThenTheResource() {
        Context ctx = themed(R.style.AppTheme);
        Drawable given = new ColorDrawable(Color.RED);
        // A supplied drawable comes back as the same instance with a SRC_IN filter of the icon
        // colour, so the caller's drawable is changed in place.
        Drawable tinted = UIUtils.decideIcon(ctx, given, null, -1, Color.BLUE, true);
        assertSame(given, tinted);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());

        // With no drawable but an icon, an IconicsDrawable is chosen over the resource id.
        assertTrue(UIUtils.decideIcon(ctx, null, GoogleMaterial.Icon.gmd_person, android.R.drawable.ic_menu_search, Color.BLUE, true) instanceof IconicsDrawable);
        assertNotNull(UIUtils.decideIcon(ctx, null, null, android.R.drawable.ic_menu_search, Color.BLUE, false));
        // With no drawable, no icon and resource -1, the result is null.
        assertNull(UIUtils.decideIcon(ctx, null, null, -1, Color.BLUE, true));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void drawerWidthLeavesRoomForTheActionBar() {
        // At 360dp wide and mdpi (1 dp = 1 px), the width is the screen width less 56: 360 - 56 =
        // 304.
        assertEquals(360 - 56, UIUtils.getOptimalDrawerWidth(themed(R.style.AppTheme)));
    }

    @Test
    @Config(qualifiers = "w800dp-h640dp-mdpi")
    public void drawerWidthIsCappedAtItsDimen() {
        // Here 800 - 56 = 744 exceeds the cap, so the dimen's 320 px is returned at mdpi.
        assertEquals(320, UIUtils.getOptimalDrawerWidth(themed(R.style.AppTheme)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sizesInPixels() {
        Context ctx = themed(R.style.AppTheme);
        // xxhdpi scales by 3, so 16 dp becomes 48 px.
        assertEquals(48f, UIUtils.convertDpToPixel(16f, ctx), 0f);

        int statusBar = ctx.getResources().getDimensionPixelSize(
                ctx.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The one-argument form returns 0 here, while passing true returns the system
        // status_bar_height dimension.
        assertEquals(0, UIUtils.getStatusBarHeight(ctx));
        assertEquals(statusBar, UIUtils.getStatusBarHeight(ctx, true));
    }
}
