/*
 * Base screen activity that adds a banner ad, an update check and shared key and back handling on
 * top of the cast activity. onCreate binds and loads the banner, then checks for updates only on a
 * fresh start; a received update notice opens UpdateDialog with its "update" extra. onDestroy
 * releases the banner, and back presses go through closeScreen, which subclasses may override.
 */
package com.telratro.mediadroid.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.activities.common.MdCastActivity;
import com.telratro.mediadroid.dialogs.UpdateDialog;
import com.telratro.mediadroid.util.KeyEvents;
import com.telratro.mediadroid.util.ReceiverUtils;
import com.telratro.nafy.NafyManager;
import com.telratro.simpleupdater.UpdateChecker;
import com.telratro.simpleupdater.models.Update;
import com.mopub.mobileads.MoPubView;

public abstract class MdMainActivity extends MdCastActivity {

    protected MoPubView adView;

    /**
     * Registered in onResume and removed in onPause, so an update notice that arrives while the
     * screen is in the background opens no dialog.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Update update = intent.getParcelableExtra("update");
            UpdateDialog.show(MdMainActivity.this, update);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdView();
        // A restored instance, such as one recreated after rotation, skips the check, so each
        // launch checks once.
        if (savedInstanceState == null) {
            checkForUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(UpdateChecker.ACTION_NOTIFY);
        ReceiverUtils.registerReceiver(this, updateReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReceiverUtils.unregisterReceiver(this, updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KeyEvents sees each key first; only keys it does not handle reach the default activity
        // handling.
        return KeyEvents.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return KeyEvents.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAdView();
    }

    protected void setupAdView() {
        String adUnitId = AppConfig.AdConfig.getBannerId();

        adView = findViewById(AppResources.Id.adView);
        loadBanner(adUnitId);
    }

    protected void closeScreen() {
        finish();
    }

    protected void checkForUpdates() {
        String xmlUrl = AppConfig.getUpdateUrl();

        // Without an update URL only the update check is skipped; NafyManager.init still runs.
        if (xmlUrl != null) {
            UpdateChecker.check(this, xmlUrl);
        }

        NafyManager.init(this);
    }

    protected void destroyAdView() {
        if (adView != null) {
            adView.destroy();
            // Clearing the field makes a second call do nothing and makes later loadBanner calls
            // do nothing.
            adView = null;
        }
    }

    public void loadBanner(String adUnitId) {
        // All three must hold: a bound view, ads enabled, and a non-null, non-empty unit id;
        // otherwise the banner stays unloaded.
        if (adView != null
                && AppConfig.AdConfig.isEnabled()
                && !TextUtils.isEmpty(adUnitId)) {
            adView.setAdUnitId(adUnitId);
            adView.loadAd();
        }
    }

}
