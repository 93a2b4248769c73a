package com.mikepenz.materialdrawer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.R;

/**
 * helper methods for the drawer's colors, drawables and dimensions
 */
@SuppressLint("InlinedApi")
public class UIUtils {

    /**
     * creates a ColorStateList which uses the selected color for the activated state
     */
    public static ColorStateList getTextColorStateList(int defaultColor, int selectedColor) {
        // State lists match the first entry that fits, so the activated entry must come before the
        // empty catch-all set, or the default would always win.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_activated}, // activated
                        new int[]{}
                },
                new int[]{
                        selectedColor,
                        defaultColor,
                });
    }

    /**
     * creates a StateListDrawable which uses the selected drawable for the activated state
     */
    public static StateListDrawable getIconStateList(Drawable defaultIcon, Drawable selectedIcon) {
        StateListDrawable res = new StateListDrawable();
        // Same order rule: activated first, then the empty catch-all set.
        res.addState(new int[]{android.R.attr.state_activated}, selectedIcon);
        res.addState(new int[]{}, defaultIcon);

        return res;
    }

    /**
     * creates a colored ColorDrawable for the selected state
     */
    public static StateListDrawable getDrawerItemBackground(int selectedColor) {
        Drawable selectedColorDrawable = new ColorDrawable(selectedColor);

        StateListDrawable res = new StateListDrawable();
        // Only the activated state is set, so in every other state nothing is drawn unless the
        // caller adds a default entry afterwards.
        res.addState(new int[]{android.R.attr.state_activated}, selectedColorDrawable);
        return res;
    }

    /**
     * Helper to create a selectable background drawable with defined color for the selected state
     */
    public static StateListDrawable getSelectableBackground(Context context, int selectedColor) {
        StateListDrawable res = getDrawerItemBackground(selectedColor);

        // The default is added after the activated entry so that it does not shadow it. It may be
        // null if the theme background cannot be loaded.
        res.addState(new int[]{}, getCompatDrawable(context, getSelectableBackground(context)));
        return res;
    }

    /**
     * helper method to get the selectable background resource
     */
    public static int getSelectableBackground(Context context) {
        int selectableItemBackground = 0;
        // Returns 0 if the attribute cannot be resolved, because resourceId is then left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            selectableItemBackground = outValue.resourceId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.itemBackground, outValue, true);
            selectableItemBackground = outValue.resourceId;
        }
        return selectableItemBackground;
    }

    /**
     * Returns the raw resolved data, or 0 if the attribute is missing. A real value of 0, such as
     * a transparent color, looks the same as missing.
     */
    public static int getThemeColor(Context ctx, int attr) {
        TypedValue tv = new TypedValue();
        if (ctx.getTheme().resolveAttribute(attr, tv, true)) {
            return tv.data;
        } else {
            return 0;
        }
    }

    public static int getThemeColorFromAttrOrRes(Context ctx, int attr, int def) {
        int color = getThemeColor(ctx, attr);
        // Zero counts as unset, so a transparent theme color falls back to the def resource.
        if (color == 0) {
            return ctx.getResources().getColor(def);
        } else {
            return color;
        }
    }

    @SuppressLint("NewApi")
    public static void setBackground(View v, Drawable d) {
        // setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    public static void setBackground(View v, int res) {
        setBackground(v, getCompatDrawable(v.getContext(), res));
    }

    /**
     * helper method to get a drawable resource, null if it can't be loaded
     */
    public static Drawable getCompatDrawable(Context context, int resId) {
        // Any failure, including an unknown resId, yields null instead of throwing.
        Drawable d = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                d = context.getResources().getDrawable(resId);
            } else {
                d = context.getResources().getDrawable(resId, context.getTheme());
            }
        } catch (Exception e) {
            //do nothing
        }
        return d;
    }

    /**
     * helper method to get the screen width of the device
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * helper method to get the width or height from an Attribute
     */
    public static int getThemeAttributeDimensionSize(Context ctx, int attr) {
        TypedArray styledAttribute = null;
        try {
            styledAttribute = ctx.getTheme().obtainStyledAttributes(new int[]{attr});
            // Falls back to 0 if the attribute is absent. The TypedArray is recycled in finally
            // even if reading throws.
            return styledAttribute.getDimensionPixelSize(0, 0);
        } finally {
            if (styledAttribute != null) {
                styledAttribute.recycle();
            }
        }
    }

    public static int getOptimalDrawerWidth(Context ctx) {
        // Width is the screen width minus the action bar height, capped at the drawer dimen.
        // Example: 720 px screen and 112 px bar give 608, so a 640 dimen yields 608.
        return Math.min(getScreenWidth(ctx) - getActionBarHeight(ctx), ctx.getResources().getDimensionPixelSize(R.dimen.material_drawer_width));
    }

    /**
     * helper method to get the navigation bar which is normally shown on the bottom
     */
    public static int getNavigationBarHeight(Context ctx) {
        int result = 0;
        Resources resources = ctx.getResources();

        // Any non-portrait orientation uses the landscape name. The result is 0 when the platform
        // defines no such dimen.
        int id = resources.getIdentifier(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        if (id > 0) {
            result = resources.getDimensionPixelSize(id);
        }

        return result;
    }

    public static int getActionBarHeight(Context ctx) {
        int actionBarHeight = getThemeAttributeDimensionSize(ctx, android.R.attr.actionBarSize);
        // Used when the theme gives no actionBarSize.
        if (actionBarHeight == 0) {
            actionBarHeight = ctx.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        }
        return actionBarHeight;
    }

    /**
     * helper method to get the statusbar / translucent padding on top
     *
     * @return statusbar height or translucent padding
     */
    public static int getStatusBarHeight(Context ctx) {
        return getStatusBarHeight(ctx, false);
    }

    public static int getStatusBarHeight(Context ctx, boolean translucentStatusBar) {
        int statusBarHeight = 0;
        int topPadding = 0;

        // height of the system status bar
        int statusBarHeightId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(statusBarHeightId);
        }

        // padding above the toolbar
        topPadding = ctx.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);

        // With no toolbar padding and no translucency the result is 0. Otherwise the status bar
        // height replaces the padding, unless that height is unknown and the padding is nonzero.
        if (topPadding == 0 && !translucentStatusBar) {
            return 0;
        } else {
            if (statusBarHeight == 0 && topPadding != 0) {
                // no status bar height, keep the toolbar padding
            } else {
                topPadding = statusBarHeight;
            }

            return topPadding;
        }
    }

    /**
     * helper method to convert dp to px
     */
    public static float convertDpToPixel(float dp, Context ctx) {
        // Not rounded. Example: 480 dpi and 16 dp give 480 / 160 * 16 = 48.0 px.
        return ctx.getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    /**
     * creates a placeholder image with the icon of a person
     */
    public static Drawable getPlaceHolder(Context ctx) {
        // The theme attribute wins. The resource color is used when the attribute is unresolved or
        // 0.
        int color = getThemeColorFromAttrOrRes(ctx, R.attr.material_drawer_primary_text, R.color.material_drawer_primary_text);
        return new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_person).color(color).backgroundColorRes(R.color.primary).iconOffsetYDp(2).paddingDp(2).sizeDp(56);
    }

    /**
     * helper to resolve the color either out of the set attributes or the resource
     * else uses the provided default
     */
    public static int decideColor(Context ctx, int colorInt, int colorRes, int defaultAttr, int defaultColor) {
        // Precedence is a nonzero colorInt, then colorRes unless -1, then the theme attribute with
        // a resource default. So an explicit 0 cannot be requested.
        if (colorInt == 0 && colorRes != -1) {
            colorInt = ctx.getResources().getColor(colorRes);
        } else if (colorInt == 0) {
            colorInt = getThemeColorFromAttrOrRes(ctx, defaultAttr, defaultColor);
        }
        return colorInt;
    }

    /**
     * helper to build the icon either from a drawable, an iicon or a drawable resource
     *
     * @param icon  the drawable to use, if set
     * @param iicon an iicon which is used if no drawable is set
     * @param res   if neither is set the res can be defined to get set as icon (optional)
     * @param color the color to set for an iicon or to tint with
     * @param tint  if the icon should be tinted
     */
    public static Drawable decideIcon(Context ctx, Drawable icon, IIcon iicon, int res, int color, boolean tint) {
        //the drawable we finally want to use
        Drawable d = icon;

        // Precedence is the given drawable, then the iicon, then res. A res of 0 is still tried,
        // and getCompatDrawable returns null if it fails.
        if (null == d && iicon != null) {
            d = new IconicsDrawable(ctx, iicon).color(color).actionBar().paddingDp(1);
        } else if (null == d && res > -1) {
            d = getCompatDrawable(ctx, res);
        }

        // Iicon drawables are already colored, so only the others are tinted. mutate() keeps the
        // filter from reaching other drawables that share the same state.
        if (d != null && tint && iicon == null) {
            d = d.mutate();
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        return d;
    }
}
