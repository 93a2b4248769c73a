package com.telratro.mediadroid.fragments.interfaces;

/**
 * Where a screen's load stands: not started, running, or done (whether or not it succeeded).
 */
public enum LoadState {
    IDLE, LOADING, LOADED
}
