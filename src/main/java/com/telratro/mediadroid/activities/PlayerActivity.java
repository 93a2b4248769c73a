/*
 * Plays a video through the MediaPlayer-based VideoView, passing the video's request headers along
 * with its URI. setupActionBar creates the controller and views and registers this activity as the
 * listener. onResume loads the source, onPause clears it, and onFinishPlayback stops playback and
 * destroys the controller. When the source is prepared, the activity hides the spinner, applies
 * the inherited position and starts playback itself. Completion marks the video finished before
 * exiting, and isCompleted reports that flag.
 */
package com.telratro.mediadroid.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.activities.player.MdPlayerSubsActivity;
import com.telratro.mediadroid.ui.PlayerMediaController;
import com.telratro.mediadroid.ui.SystemUi;
import com.telratro.videoviewcompat.VideoView;

public class PlayerActivity extends MdPlayerSubsActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private VideoView videoView;
    private View progressBar;
    private TextView subtitleView;
    private PlayerMediaController mediaControls;

    /**
     * Set only by onCompletion, letting isCompleted tell a finished video from one left early.
     */
    protected boolean completed = false;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        SystemUi.setImmersiveMode(getWindow(), false);
    }

    @Override
    protected void setupContent(Bundle savedInstanceBundle) {
        setContentView(AppResources.Layout.activity_player);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mediaControls.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVideo();
    }

    @Override
    protected void onPause() {
        // Releasing the source on pause means onResume must reload it, which it does through
        // loadVideo.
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
    public void onCompletion(MediaPlayer mediaPlayer) {
        completed = true;
        exitPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        exitPlayer();
        Toast.makeText(this, AppResources.StringIds.video_cannot_play, Toast.LENGTH_LONG).show();

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and completed stays false.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
        onResumePositionChosen(position);
        // Playback starts only here, after the source is ready.
        videoView.start();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        mediaControls = new PlayerMediaController(this);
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
        // The view takes an int millisecond position, so the value is narrowed.
        videoView.seekTo((int) value);
    }

    private void loadVideo() {
        videoView.setVideoURI(video.getUri(), video.headers);
        progressBar.setVisibility(View.VISIBLE);
    }
}
