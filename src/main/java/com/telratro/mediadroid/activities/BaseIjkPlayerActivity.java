/*
 * Plays a video full screen through the ijk VideoView, with a menu to switch between hardware and
 * software decoding and a method that cycles layout modes. setupActionBar builds the views and
 * controller and registers this activity as the completion, error and prepared listener. onResume
 * loads the source, onPause clears it, and onPrepared hides the spinner and applies the inherited
 * position. Switching decoders stores the current time in that field and reloads, so playback
 * resumes where it was.
 */
package com.telratro.mediadroid.activities;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.activities.player.MdPlayerSubsActivity;
import com.telratro.mediadroid.playback.RtmpUriResolver;
import com.telratro.mediadroid.playback.SubtitleLoader;
import com.telratro.mediadroid.preferences.PreferenceStore;
import com.telratro.mediadroid.ui.IjkPlayerMediaController;
import com.telratro.mediadroid.ui.SystemUi;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class BaseIjkPlayerActivity extends MdPlayerSubsActivity implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    /**
     * Read from preferences in onCreate and afterwards changed only by setHwDecoding; it picks the
     * decoder for each loadVideo and sets the menu title.
     */
    private boolean useHwDecoder;
    private VideoView videoView;
    private View progressBar;
    private TextView subtitleView;
    private IjkPlayerMediaController mediaControls;

    protected boolean completed = false;
    /**
     * Reapplied on every prepare, so a reload keeps the mode last chosen by cycleVideoLayout.
     */
    protected int scaleMode = VideoView.VIDEO_LAYOUT_STRETCH;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        useHwDecoder = !isHwDisabled();

        SystemUi.setImmersiveMode(getWindow(), false);
    }

    @Override
    protected void setupContent(Bundle savedInstanceBundle) {
        setContentView(AppResources.Layout.ijk_activity_player);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(AppResources.MenuIds.activity_ijk_player, menu);
        // The title shows the active decoder; setHwDecoding invalidates the menu so this runs
        // again after a switch.
        menu.findItem(AppResources.Id.itemDecoder).setTitle(useHwDecoder? "H/W" : "S/W");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result= true;

        int itemId = item.getItemId();
        if (itemId == AppResources.Id.itemHw) {
            setHwDecoding(true);
        } else if (itemId == AppResources.Id.itemSw) {
            setHwDecoding(false);
        } else {
            result= super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Needs mediaControls, which setupActionBar creates, to exist before onStart.
        mediaControls.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadVideo();
    }

    @Override
    protected void onPause() {
        // Clearing the URI drops the source while paused; onResume reopens it through loadVideo.
        videoView.setVideoURI(null);
        mediaControls.hide();

        super.onPause();
    }

    @Override
    protected void onFinishPlayback() {
        super.onFinishPlayback();

        videoView.stopPlayback();
        videoView.setVideoURI(null);
        mediaControls.destroy();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        completed = true;
        exitPlayer();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Toast.makeText(this, AppResources.StringIds.video_cannot_play, Toast.LENGTH_LONG).show();
        exitPlayer();

        // Returning true reports the error as handled after the toast and exit.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
        // Applies the inherited position, which setHwDecoding sets to the time reached before a
        // decoder switch.
        onResumePositionChosen(position);
        videoView.setVideoLayout(scaleMode);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        mediaControls = new IjkPlayerMediaController(this);
        progressBar = findViewById(AppResources.Id.progressBar);
        subtitleView = findViewById(AppResources.Id.textSubtitle);
        videoView = findViewById(AppResources.Id.videoPlayer);
        videoView.setMediaController(mediaControls);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
    }

    @Override
    protected void showSubtitle(CharSequence subtitle) {
        if (subtitle == null) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    protected long getDuration() {
        return videoView.getDuration();
    }

    @Override
    protected boolean isCompleted() {
        return completed;
    }

    @Override
    protected boolean isPlaybackActive() {
        return videoView.isPlaying();
    }

    @Override
    protected void seekTo(long value) {
        videoView.seekTo(value);
    }

    private boolean isHwDisabled() {
        SharedPreferences prefs = PreferenceStore.getPreferences(this);
        // Defaults to false, so hardware decoding is used unless the preference is set.
        return prefs.getBoolean(getString(AppResources.StringIds.prefDisableHw), false);
    }

    private void loadVideo() {
        Uri videoUri = resolveUri(video.getUri());

        SubtitleLoader.load(videoView, video);
        // The decoder flag is set before the URI so it is in place for the source about to open.
        videoView.setMediaCodecEnabled(useHwDecoder);
        videoView.setVideoURI(videoUri);
        progressBar.setVisibility(View.VISIBLE);
    }

    // RTMP streams are handed to a resolver before playback
    protected Uri resolveUri(Uri source) {
        // A URI without a scheme yields null and is returned unchanged; the prefix test matches
        // any scheme starting with rtmp, such as rtmpe.
        String scheme = source.getScheme();

        if (scheme != null && scheme.startsWith("rtmp")) {
            return RtmpUriResolver.resolve(videoView, source);
        }

        return source;
    }

    public IjkPlayerMediaController getMediaControls() {
        return mediaControls;
    }

    public void setHwDecoding(boolean hw) {
        // Choosing the decoder already in use does nothing, avoiding a needless reload.
        if (useHwDecoder != hw) {
            useHwDecoder = hw;
            // Saved before reloading: switching at 42000 ms passes 42000 to onResumePositionChosen
            // once the new source is prepared.
            position = getCurrentPosition();
            loadVideo();
            supportInvalidateOptionsMenu();
        }
    }

    // Cycles through the layout modes 0..3
    public void cycleVideoLayout() {
        scaleMode++;

        // After ZOOM, the next call returns to ORIGIN, so the constants from ORIGIN through ZOOM
        // form the cycle.
        if (scaleMode > VideoView.VIDEO_LAYOUT_ZOOM) {
            scaleMode = VideoView.VIDEO_LAYOUT_ORIGIN;
        }

        videoView.setVideoLayout(scaleMode);
    }
}
