/*
 * Media controller for IjkPlayerActivity that adds a layout-toggle button and a volume button to
 * the player controls. It keeps the activity's action bar in step with the controls. The Context
 * must be an IjkPlayerActivity, because every helper casts getContext() to it. show() first puts
 * the parent's private popup window on the attached-dialog layer by reflection, then shows the
 * controls and the action bar. hide() hides the controls and the action bar, then sets the
 * navigation-hiding flags through SystemUi. A decor-view listener brings the controls back when
 * the navigation bar reappears. After destroy(), show and hide do nothing.
 */
package com.telratro.mediadroid.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.activities.IjkPlayerActivity;

import java.lang.reflect.Field;

import tv.danmaku.ijk.media.widget.MediaController;

public class IjkPlayerMediaController extends MediaController implements View.OnClickListener {

    /**
     * Set once by destroy and never cleared. Once set, show and hide become no-ops.
     */
    private boolean destroyed = false;
    private AudioManager audioManager;

    /**
     * context must be an IjkPlayerActivity. getActivityWindow casts it, so any other Context
     * throws ClassCastException here.
     */
    public IjkPlayerMediaController(Context context){
        super(context);
        View decorView = getActivityWindow().getDecorView();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setOnSystemUiVisibilityChangeListener(decorView);
    }

    @Override
    protected View makeControllerView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(AppResources.Layout.ijk_media_controller,null);
        // Wires the toggle and volume buttons before the view is handed back to the parent class.
        onSetupView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        IjkPlayerActivity activity = getActivity();
        int id = view.getId();

        // The two checks are independent. An id that matches neither does nothing.
        if (id == AppResources.Id.mediacontroller_toggle_layout){
            activity.cycleVideoLayout();
        }

        if (id == AppResources.Id.mediacontroller_volume){
            onShowVolume();
        }
    }

    @Override
    protected void onUpdatePausePlay(boolean isPlaying, ImageButton button) {
        int resId = isPlaying ? AppResources.IconIds.ic_md_pause
                : AppResources.IconIds.ic_md_play;
        button.setImageResource(resId);
    }

    private ActionBar getActionBar(){
        return getActivity().getSupportActionBar();
    }

    private IjkPlayerActivity getActivity(){
        return (IjkPlayerActivity) getContext();
    }

    /**
     * Returns null when the reflective read of the parent's mWindow field fails for any reason.
     * Callers check for null.
     */
    private PopupWindow getPopupWindow(){
        PopupWindow popupWindow = null;

        try {
            // The popup window is private in the parent class
            Field windowField = MediaController.class.getDeclaredField("mWindow");
            windowField.setAccessible(true);
            popupWindow = (PopupWindow) windowField.get(this);

        } catch (Exception e) {
            // Empty
        }

        return popupWindow;
    }

    private Window getActivityWindow(){
        return getActivity().getWindow();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setOnSystemUiVisibilityChangeListener(View view) {
        if (SystemUi.isHoneycombOrLater()) {
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                public void onSystemUiVisibilityChange(int visibility) {
                    // The navigation bar counts as visible when the HIDE_NAVIGATION bit is clear.
                    // For example, visibility 0 gives visible true, so hidden controls are shown
                    // again.
                    boolean visible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

                    if (visible && !isShowing()) {
                        show();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyPopupOverlayLayout(){
        PopupWindow popupWindow = getPopupWindow();

        if (popupWindow != null) {
            SystemUi.setPopupOverlayLayout(popupWindow);
        }
    }

    protected void onSetupView(View view){
        ImageButton toggleLayoutButton = view.findViewById(AppResources.Id.mediacontroller_toggle_layout);
        ImageButton volumeButton = view.findViewById(AppResources.Id.mediacontroller_volume);

        toggleLayoutButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
    }

    /**
     * ADJUST_SAME leaves the level unchanged and only shows the system volume panel.
     */
    protected void onShowVolume(){
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void destroy(){
        // Calls super.hide instead of this.hide, so the action bar and system bars are left
        // untouched during teardown.
        super.hide();
        setAnchorView(null);
        destroyed = true;
    }

    @Override
    public synchronized void hide(){
        // Hides the controls first, then the action bar, then sets the navigation flags through
        // SystemUi.
        if (!destroyed) {
            super.hide();
            getActionBar().hide();
            SystemUi.setImmersiveMode(getActivityWindow(), false);
        }
    }

    @Override
    public synchronized void show(int timeout){
        if (!destroyed) {
            // Applied before super.show, so the popup opens with the attached-dialog layer type
            // already set.
            applyPopupOverlayLayout();
            super.show(timeout);
            getActionBar().show();
        }
    }

}
