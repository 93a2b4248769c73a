// Stands in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer: the player handed to the
// listeners; the platform MediaPlayer does the playing (see widget.VideoView).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
