/*
 * Static registry that offers key presses to callbacks in registration order; the first callback
 * that returns true consumes the event and later ones are not asked.
 */
package com.telratro.mediadroid.util;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands key events to the registered callbacks before the screen handles them.
 */
public class KeyEvents {

    /**
     * Shared by the whole process; a callback stays here until unregister is called, so each
     * register needs a matching unregister.
     */
    private static final List<KeyEvent.Callback> callbacks = new ArrayList<>();

    public static void register(KeyEvent.Callback callback) {
        callbacks.add(callback);
    }

    public static void unregister(KeyEvent.Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Returns false when no callback takes the key, so the caller can go on to its own handling.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        for (KeyEvent.Callback callback : callbacks) {
            if (callback.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public static boolean handleKeyUp(int keyCode, KeyEvent event) {
        for (KeyEvent.Callback callback : callbacks) {
            if (callback.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return false;
    }
}
