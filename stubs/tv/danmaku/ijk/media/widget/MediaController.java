// Stands in for ijkplayer's tv.danmaku.ijk.media.widget.MediaController: the platform
// MediaController with a controller layout of the app's own (makeControllerView, onUpdatePausePlay
// on the "mediacontroller_play_pause" button, as com.telratro.videoviewcompat.MediaController
// wires it) and ijkplayer's shown and hidden listeners.
package tv.danmaku.ijk.media.widget;

import android.content.Context;

public class MediaController extends com.telratro.videoviewcompat.MediaController {
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;

    public MediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        boolean wasShowing = isShowing();
        super.show(timeout);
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
