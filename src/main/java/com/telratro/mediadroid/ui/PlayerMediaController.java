/*
 * Media controller for PlayerActivity that inflates its own control layout and shows or hides the
 * activity's action bar along with the controls. When ads are enabled, it loads a MoPub banner
 * from that layout on a show. The Back key finishes the activity and does not reach the parent
 * controller. A decor-view listener shows the controls again when the system UI visibility returns
 * to 0. destroy() releases the banner and detaches the controller, after which show and hide do
 * nothing.
 */
package com.telratro.mediadroid.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.activities.PlayerActivity;
import com.telratro.videoviewcompat.MediaController;
import com.mopub.mobileads.MoPubView;

public class PlayerMediaController extends MediaController {

    /**
     * Stays null until onSetupAds finds the banner. Once it is set, later shows skip both the
     * lookup and the load.
     */
    private MoPubView adView;
    /**
     * Kept from makeControllerView so onSetupAds can find the banner inside it. It is null until
     * the view is made.
     */
    private View controllerView;
    private boolean destroyed = false;

    public PlayerMediaController(Context context) {
        super(context);
        setOnSystemUiVisibilityChangeListener(getActivityWindow().getDecorView());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        Activity activity = getActivity();
        boolean handled;

        // Back is consumed here even when getActivity() is null, so it never reaches super.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            handled = super.dispatchKeyEvent(event);
        } else {

            if (activity != null) {
                activity.finish();
            }

            handled = true;
        }

        return handled;
    }

    @Override
    protected View makeControllerView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        controllerView = inflater.inflate(AppResources.Layout.media_controller, null);
        return controllerView;
    }

    private ActionBar getActionBar(){
        return getActivity().getSupportActionBar();
    }

    private PlayerActivity getActivity(){
        return (PlayerActivity) getContext();
    }

    private Window getActivityWindow(){
        return getActivity().getWindow();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setOnSystemUiVisibilityChangeListener(View view){
        if (SystemUi.isHoneycombOrLater()) {
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Requires every flag to be clear. For example, visibility with only
                    // HIDE_NAVIGATION set does not trigger show.
                    if (visibility == 0 && !isShowing()) {
                        show();
                    }
                }
            });
        }
    }

    protected void onSetupAds() {
        String adUnitId = AppConfig.AdConfig.getAdUnitId();
        boolean adsEnabled = AppConfig.AdConfig.isEnabled();

        // All four conditions must hold: ads enabled, a non-empty unit id, no banner yet, and an
        // inflated view. As a result, a found banner loads once per controller.
        if (adsEnabled && !TextUtils.isEmpty(adUnitId) && adView == null && controllerView != null) {
            adView = controllerView.findViewById(AppResources.Id.adView);

            if (adView != null) {
                adView.setAdUnitId(adUnitId);
                adView.loadAd();
            }
        }
    }

    public synchronized void destroy(){
        if (adView != null) {
            adView.destroy();
        }

        // Calls super.hide, so this class's action bar and system UI handling is skipped during
        // teardown.
        super.hide();
        setAnchorView(null);
        destroyed = true;
    }

    @Override
    public synchronized void hide(){
        if (!destroyed) {
            super.hide();
            getActionBar().hide();
            SystemUi.setImmersiveMode(getActivityWindow(), false);
        }
    }

    @Override
    public synchronized void show(int timeout){
        if (!destroyed) {
            super.show(timeout);
            getActionBar().show();
            // Runs after the controls are on screen, on every show, until a banner is found.
            onSetupAds();
        }
    }

}
