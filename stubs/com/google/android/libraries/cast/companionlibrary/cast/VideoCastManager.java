// Stands in for the Cast Companion Library's video cast manager
// (com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager). There is no cast
// device: a run connects one with setConnected, and the media loaded onto it is kept.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaInfo;

public class VideoCastManager {
    private static VideoCastManager instance;

    private boolean connected;
    private int uiCounter;
    private MediaInfo remoteMedia;

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            instance = new VideoCastManager();
        }
        return instance;
    }

    /**
     * Adds the media route (cast) item under the given id, unless the menu has it already.
     */
    public MenuItem addMediaRouterButton(Menu menu, int menuItemId) {
        MenuItem item = menu.findItem(menuItemId);
        if (item == null) {
            item = menu.add(Menu.NONE, menuItemId, Menu.NONE, "Cast");
        }
        return item;
    }

    /**
     * A screen that shows cast controls has come to the foreground.
     */
    public synchronized void incrementUiCounter() {
        uiCounter++;
    }

    /**
     * A screen that shows cast controls has left the foreground.
     */
    public synchronized void decrementUiCounter() {
        uiCounter--;
    }

    public synchronized int getUiCounter() {
        return uiCounter;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    public synchronized void loadMedia(MediaInfo media) {
        remoteMedia = media;
    }

    public synchronized MediaInfo getRemoteMediaInformation() {
        return remoteMedia;
    }
}
