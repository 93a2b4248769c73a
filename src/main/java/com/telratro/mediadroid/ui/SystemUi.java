/*
 * Static helpers that gate calls on the system bars and popup windows by the running API level.
 * setImmersiveMode always sets the hide-navigation flag, and adds sticky immersive only when
 * enabled and on KitKat or later. clearImmersiveMode resets all flags. The Window overloads
 * forward to the window's decor view. setPopupOverlayLayout changes a popup's window type by
 * reflection and silently ignores any failure.
 */
package com.telratro.mediadroid.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class SystemUi {

    public static boolean isKitKatOrLater(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public static boolean isIceCreamSandwichOrLater(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public static boolean isHoneycombOrLater(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setImmersiveMode(View view, boolean enabled) {
        if (isHoneycombOrLater()) {
            // Replaces the view's existing flags instead of adding to them. For example, enabled
            // false gives only HIDE_NAVIGATION, and enabled true on KitKat gives HIDE_NAVIGATION |
            // IMMERSIVE_STICKY.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            if (isKitKatOrLater() && enabled) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            view.setSystemUiVisibility(uiOptions);
        }
    }

    public static void setImmersiveMode(Window window, boolean enabled) {
        setImmersiveMode(window.getDecorView(), enabled);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setPopupOverlayLayout(PopupWindow popupWindow){
        try {
            if (isIceCreamSandwichOrLater()) {
                // setWindowLayoutType is hidden on older API levels, so it is invoked reflectively
                Method method = popupWindow.getClass().getMethod("setWindowLayoutType", Integer.TYPE);
                // The attached-dialog type layers the popup over its parent window. If the lookup
                // or the invoke fails, the type stays unchanged.
                method.invoke(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
            }

        } catch (Exception e) {
            // Empty
        }
    }

    /**
     * SYSTEM_UI_FLAG_VISIBLE clears every system UI flag, so the bars show again.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void clearImmersiveMode(View view){
        if (isHoneycombOrLater()) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void clearImmersiveMode(Window window){
        clearImmersiveMode(window.getDecorView());
    }

}
