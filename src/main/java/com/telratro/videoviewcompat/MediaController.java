package com.telratro.videoviewcompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

/**
 * The platform MediaController for a controller layout of the app's own (makeControllerView). The
 * platform wires only the views of its own layout, so the app's play/pause button, the one with
 * the id "mediacontroller_play_pause", is wired here.
 */
public class MediaController extends android.widget.MediaController {

    private MediaPlayerControl player;
    private ImageButton pauseButton;

    public MediaController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        super.setMediaPlayer(player);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        int id = getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName());
        pauseButton = id != 0 ? (ImageButton) findViewById(id) : null;

        if (pauseButton != null) {
            pauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    show();
                }
            });
        }
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);

        if (pauseButton != null && player != null) {
            onUpdatePausePlay(player.isPlaying(), pauseButton);
        }
    }

    protected void onUpdatePausePlay(boolean isPlaying, ImageButton button) {
        button.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
