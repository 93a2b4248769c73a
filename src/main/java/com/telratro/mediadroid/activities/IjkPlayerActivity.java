/*
 * Adds a banner ad to the ijk player. The ad loads only when ads are enabled and a unit id is
 * configured, and its frame is shown and hidden along with the media controls.
 */
package com.telratro.mediadroid.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.ui.IjkPlayerMediaController;
import com.mopub.mobileads.MoPubView;

import tv.danmaku.ijk.media.widget.MediaController;

public class IjkPlayerActivity extends BaseIjkPlayerActivity implements
        MediaController.OnHiddenListener, MediaController.OnShownListener {

    private MoPubView adView;
    private FrameLayout adFrame;

    @Override
    protected void onDestroy() {
        // adView comes from findViewById and may be null if the layout lacks it; it is destroyed
        // before super.onDestroy, whether or not an ad was loaded.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        String adUnitId = AppConfig.AdConfig.getAdUnitId();
        adView = findViewById(AppResources.Id.adView);
        adFrame = findViewById(AppResources.Id.frameAd);
        // A null or empty unit id skips loading, leaving the view without an ad.
        if (AppConfig.AdConfig.isEnabled() && !TextUtils.isEmpty(adUnitId)) {
            adView.setAdUnitId(adUnitId);
            adView.loadAd();
        }

        IjkPlayerMediaController ijkPlayerMediaController = getMediaControls();
        // Registering here relies on super.setupActionBar having created the controller first.
        ijkPlayerMediaController.setOnHiddenListener(this);
        ijkPlayerMediaController.setOnShownListener(this);
    }

    @Override
    public void onHidden() {
        adFrame.setVisibility(View.GONE);
    }

    @Override
    public void onShown() {
        adFrame.setVisibility(View.VISIBLE);
    }
}
