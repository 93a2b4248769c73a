package com.telratro.mediadroid.activities.common;

import android.os.Bundle;
import android.support.v4.app.LwToolbarActivity;
import android.view.Menu;

import com.google.android.libraries.cast.companionlibrary.cast.d;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.cast.CastController;

public abstract class MdCastActivity extends LwToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Initialized before any menu or resume step reads the cast manager.
        CastController.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The manager can be null. The cast menu is inflated only when it exists, and this method
        // still returns true.
        d castManager = CastController.getCastManager();
        if (castManager != null) {
            getMenuInflater().inflate(AppResources.Menu2.md_activity_main, menu);
            castManager.a(menu, AppResources.Id.media_route_menu_item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        // Every use is null-checked. Here the manager is called before the superclass resumes.
        d castManager = CastController.getCastManager();
        if (castManager != null) {
            castManager.c();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The manager is called before the superclass pauses, mirroring onResume.
        d castManager = CastController.getCastManager();
        if (castManager != null) {
            castManager.d();
        }
        super.onPause();
    }
}
