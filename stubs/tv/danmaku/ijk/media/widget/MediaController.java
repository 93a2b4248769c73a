// Stands in for ijkplayer's tv.danmaku.ijk.media.widget.MediaController: the platform
// MediaController, with ijkplayer's hooks for a controller layout of the app's own
// (makeControllerView, onUpdatePausePlay on the "mediacontroller_play_pause" button) and its
// shown and hidden listeners.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class MediaController extends android.widget.MediaController {
    private MediaPlayerControl player;
    private ImageButton pauseButton;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;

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
        // The platform inflates the view from makeControllerView here, but wires only its own
        // layout, so the play/pause button is found by ijkplayer's id name.
        super.setAnchorView(view);
        int id = getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName());
        pauseButton = id != 0 ? (ImageButton) findViewById(id) : null;
        if (pauseButton != null) {
            pauseButton.setOnClickListener(v -> {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                show();
            });
        }
    }

    @Override
    public void show(int timeout) {
        boolean wasShowing = isShowing();
        super.show(timeout);
        if (pauseButton != null && player != null) {
            onUpdatePausePlay(player.isPlaying(), pauseButton);
        }
        if (!wasShowing && isShowing() && shownListener != null) {
            shownListener.onShown();
        }
    }

    @Override
    public void hide() {
        boolean wasShowing = isShowing();
        super.hide();
        if (wasShowing && hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    protected void onUpdatePausePlay(boolean isPlaying, ImageButton button) {
        button.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setOnShownListener(OnShownListener listener) {
        shownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        hiddenListener = listener;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
