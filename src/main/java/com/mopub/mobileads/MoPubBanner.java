/*
 * Loads a nested MoPubView banner as a custom event and relays its outcome. loadBanner reads
 * adUnitId from the server extras, creates a view with this object as its listener and loads once.
 * Each banner callback forwards to the listener saved at load time, and onInvalidate detaches and
 * destroys the view.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.util.Views;

import java.util.Map;

public class MoPubBanner extends CustomEventBanner implements MoPubView.BannerAdListener {
    private MoPubView mopubView;
    private CustomEventBannerListener listener;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventBannerListener;

        if (hasAdUnitId(serverExtras)) {
            String adUnitId = serverExtras.get("adUnitId");
            mopubView = new MoPubView(context);
            mopubView.setAdUnitId(adUnitId);
            // With autorefresh off, the inner view loads a single ad per loadBanner call.
            mopubView.setAutorefreshEnabled(false);
            mopubView.setBannerAdListener(this);
            mopubView.loadAd();
        } else {
            listener.onBannerFailed(com.mopub.mobileads.MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        // The view is first removed from its parent, and destroy runs only when a view was
        // actually created.
        Views.removeFromParent(mopubView);
        if (mopubView != null) {
            mopubView.destroy();
        }
    }

    private boolean hasAdUnitId(Map<String, String> serverExtras) {
        return serverExtras.containsKey("adUnitId");
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // The loaded inner view itself is handed on as the banner to display.
        listener.onBannerLoaded(moPubView);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // The inner view's error code passes through unchanged, and the view argument is dropped.
        listener.onBannerFailed(moPubErrorCode);
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        listener.onBannerClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        listener.onBannerExpanded();
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        listener.onBannerCollapsed();
    }
}
