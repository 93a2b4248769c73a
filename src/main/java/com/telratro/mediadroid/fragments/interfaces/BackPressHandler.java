package com.telratro.mediadroid.fragments.interfaces;

/**
 * A fragment that gets the back key first: true when it handled it.
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
