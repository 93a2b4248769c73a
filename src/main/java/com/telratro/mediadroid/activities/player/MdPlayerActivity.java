/*
 * Base video player screen that reads the media, the video and a resume flag from the Intent,
 * offers to resume from a stored position, and stores the playback position per video URL on
 * pause. Subclasses supply the player itself through seekTo, getCurrentPosition, getDuration and
 * isCompleted. The position field links these steps: it is set from the resume choice and on
 * pause, saved in the instance state, and restored when greater than zero. Home and back both go
 * through exitPlayer, which subclasses may override.
 */
package com.telratro.mediadroid.activities.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LwToolbarActivity;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.data.progress.ProgressStore;
import com.telratro.mediadroid.dialogs.MobileWarnDialog;
import com.telratro.mediadroid.dialogs.VideoResumeDialog;
import com.telratro.mediadroid.download.DownloadHelper;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

public abstract class MdPlayerActivity extends LwToolbarActivity implements VideoResumeDialog.ResumeListener {

    /**
     * Both come from the "entry" and "video" Intent extras in onCreate; later code dereferences
     * them, so the Intent must carry them.
     */
    protected MdObject media;
    protected Video video;

    protected boolean canResume = true;
    protected long position = 0;

    private ProgressStore progressStore;

    public MdPlayerActivity() {
        progressStore = ProgressStore.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // When the extra is absent the field's current value, true, is kept.
        canResume = intent.getBooleanExtra("canResume", canResume);
        media = intent.getParcelableExtra("entry");
        video = intent.getParcelableExtra("video");

        // The resume dialog is offered only on a fresh start, not after recreation.
        if (savedInstanceState == null) {
            askResume();
        }

        setupActionBar();
        MobileWarnDialog.showIfNeeded(this, video);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.activity_player, menu);

        MenuItem downloadItem = menu.findItem(AppResources.Id.itemDownload);
        // The download entry shows only for videos that report themselves downloadable.
        downloadItem.setVisible(video.isDownloadable());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            exitPlayer();
        } else if (itemId == AppResources.Id.itemDownload) {
            DownloadHelper.download(this, video);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        position = getCurrentPosition();

        // Example: a 90000 ms video paused at 30000 ms stores 30000 under its URL; a completed
        // video, one shorter than 1000 ms, or resume turned off removes any stored position
        // instead.
        if (canResumePlayback()
                && !isCompleted()) {
            progressStore.save(video.url, position);
        } else {
            progressStore.remove(video.url);
        }
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        long position = savedInstanceState.getLong("position");
        // Zero, also the value when the key is missing, keeps the current position.
        if (position > 0) {
            this.position = position;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("position", position);
    }

    @Override
    public void onResumePositionChosen(long position) {
        if (canResume) {
            long duration = getDuration();
            this.position = position;

            // Example: choosing 45000 ms on a 120000 ms video seeks there; choosing 0, or any
            // choice while the duration is under 1000 ms, only records the position.
            if (duration >= 1000
                    && position > 0) {
                seekTo(position);
            }
        }
    }

    protected boolean canResumePlayback() {
        // Durations under one second are not resumed, and their stored position is removed on
        // pause.
        return canResume && getDuration() >= 1000;
    }

    protected void exitPlayer() {
        finish();
    }

    protected void askResume() {
        if (canResume) {
            VideoResumeDialog.show(this, video.url, this);
        }
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(media.url);
        }
    }

    protected abstract void seekTo(long position);

    protected abstract long getCurrentPosition();

    protected abstract long getDuration();

    protected abstract boolean isCompleted();

}
