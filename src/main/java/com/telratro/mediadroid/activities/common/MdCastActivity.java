/*
 * Base activity that sets up the cast controller on creation. When a cast manager exists, it adds
 * a media route button to the menu and tells the manager when this screen is resumed or paused.
 */
package com.telratro.mediadroid.activities.common;

import android.os.Bundle;
import android.support.v4.app.LwToolbarActivity;
import android.view.Menu;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.cast.CastController;

public abstract class MdCastActivity extends LwToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        CastController.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        VideoCastManager castManager = CastController.getCastManager();
        // A null manager means no cast menu is inflated, but true is still returned so items added
        // by super stay shown.
        if (castManager != null) {
            getMenuInflater().inflate(AppResources.MenuIds.md_activity_main, menu);
            castManager.addMediaRouterButton(menu, AppResources.Id.media_route_menu_item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        VideoCastManager castManager = CastController.getCastManager();
        if (castManager != null) {
            // Incremented on every resume and decremented on every pause, keeping the manager's
            // count balanced across the activity's visible periods.
            castManager.incrementUiCounter();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        VideoCastManager castManager = CastController.getCastManager();
        if (castManager != null) {
            castManager.decrementUiCounter();
        }
        super.onPause();
    }
}
