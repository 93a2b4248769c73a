// Stands in for ijkplayer's tv.danmaku.ijk.media.widget.VideoView: the platform VideoView (and
// its MediaPlayer) with ijkplayer's listener types, layout modes, seekTo(long), request headers
// and format options.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends android.widget.VideoView {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private int videoLayout = VIDEO_LAYOUT_SCALE;
    private int videoWidth;
    private int videoHeight;
    private Map<String, String> headers;
    private final Map<String, String> options = new HashMap<>();

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Original size (shrunk to fit), scaled to fit, stretched to fill, or zoomed to fill and
     * cropped.
     */
    public void setVideoLayout(int layout) {
        videoLayout = layout;
        requestLayout();
    }

    public void setMediaCodecEnabled(boolean enabled) {
        // The platform MediaPlayer picks its own decoders.
    }

    /**
     * The headers sent with the address that setVideoURI sets next.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri, headers);
    }

    /**
     * ijkplayer's format options, such as "rtmp_playpath": the platform MediaPlayer takes none,
     * so they are only kept.
     */
    public void setOption(String name, String value) {
        options.put(name, value);
    }

    public void seekTo(long msec) {
        seekTo((int) msec);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            listener.onPrepared(player);
            // ijkplayer starts playing once prepared (its start-on-prepared option)
            start();
        });
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion(player));
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(player, what, extra));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0 || videoLayout == VIDEO_LAYOUT_SCALE) {
            // The platform keeps the aspect ratio within the space given.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoLayout == VIDEO_LAYOUT_STRETCH) {
            setMeasuredDimension(width, height);
        } else {
            float widthScale = (float) width / videoWidth;
            float heightScale = (float) height / videoHeight;
            float scale = videoLayout == VIDEO_LAYOUT_ZOOM ? Math.max(widthScale, heightScale)
                    : Math.min(1f, Math.min(widthScale, heightScale));
            setMeasuredDimension(Math.round(videoWidth * scale), Math.round(videoHeight * scale));
        }
    }
}
