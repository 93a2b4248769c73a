/*
 * Player that adds timed subtitles on top of the ad player. onCreate takes the path from the
 * video's subtitle field or from a lookup by URL. Paths starting with "/" are read from disk; any
 * other path is fetched through the network queue, with this activity receiving the bytes. Either
 * way parseSubtitles detects the charset and parses, and if a file results it starts run on the
 * main-thread handler. run checks the playback position every 100 ms and hands the matching
 * caption to showSubtitle, and the menu toggle flips subtitlesEnabled, which run checks on each
 * cycle.
 */
package com.telratro.mediadroid.activities.player;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Response;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.network.NetworkQueue;
import com.telratro.mediadroid.network.SubtitleRequest;
import com.telratro.mediadroid.subtitles.SubtitleLookup;
import com.telratro.mediadroid.subtitles.SubtitleParser;
import com.telratro.mediadroid.subtitles.model.SubtitleEntry;
import com.telratro.mediadroid.subtitles.model.SubtitleFile;
import com.telratro.mediadroid.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;

import org.mozilla.universalchardet.UniversalDetector;

public abstract class MdPlayerSubsActivity extends MdPlayerAdsActivity implements
        Response.Listener<byte[]>, Runnable {

    private SubtitleFile subtitles;
    /**
     * A non-null path makes the subtitle toggle visible, even before a download finishes; only a
     * failed file read clears it.
     */
    private String subtitlePath;
    private boolean subtitlesEnabled = true;

    private Handler syncHandler = new Handler();

    @Override
    public void onResponse(byte[] response) {
        parseSubtitles(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subtitlePath = getSubtitleSource();
        loadSubtitle(subtitlePath);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(AppResources.MenuIds.activity_player_subs, menu);

        MenuItem item = menu.findItem(AppResources.Id.itemSubtitle);
        // The title shows the current state, and setSubtitlesEnabled invalidates the menu so it is
        // rebuilt with the new text.
        item.setTitle(subtitlesEnabled? "ON" : "OFF");
        item.setVisible(hasSubtitle());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == AppResources.Id.itemSubtitle) {
            setSubtitlesEnabled(!subtitlesEnabled);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first so the 100 ms loop does not keep running against a
        // destroyed player.
        syncHandler.removeCallbacks(this);
        super.onDestroy();
    }

    public void parseSubtitles(byte[] subtitlesRaw){
        // The detector inspects the raw bytes, so the parser gets the detected charset instead of
        // assuming one.
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(subtitlesRaw, 0, subtitlesRaw.length);
        detector.dataEnd();

        subtitles = SubtitleParser.parse(subtitlesRaw, detector.getDetectedCharset());

        // A file that parses to nothing never starts the loop, so no caption is ever shown.
        if (subtitles != null) {
            syncHandler.post(this);
        }
    }

    @Override
    public void run() {
        if (subtitles != null && subtitlesEnabled) {
            if (isPlaybackActive()) {
                updateCurrentSubtitle();
            }
            // Reschedules itself while subtitles exist and are on, even when paused, so captions
            // come back without restarting the loop.
            syncHandler.postDelayed(this, 100);
        }
    }

    private void updateCurrentSubtitle() {
        Collection<SubtitleEntry> values = subtitles.captions.values();
        long currentPosition = getCurrentPosition();

        // Scans in the collection's order and stops at the first entry whose start and end,
        // inclusive and in ms, cover the position. Example: entries [0, 2000] and [3000, 5000] at
        // 3500 clear the caption for the first and then show the second; at 2500 neither matches
        // and the caption stays cleared.
        for (SubtitleEntry entry : values) {
            boolean visible = currentPosition >= entry.start.toMillis()
                    && currentPosition <= entry.end.toMillis();

            if (visible) {
                showSubtitle(Html.fromHtml(entry.text));
                break;
            } else {
                showSubtitle(null);
            }
        }
    }

    private void loadFromFile(String path) {
        File file = new File(path);

        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] streamBytes = StreamUtil.readBytes(inputStream);
            // Exceptions thrown while parsing are caught here too, so a file that fails to parse
            // is handled like an unreadable one.
            parseSubtitles(streamBytes);
        } catch (Exception e){
            // An unreadable file leaves no subtitle, so the toggle is not offered
            subtitlePath = null;
        }
    }

    private void loadFromUrl(String path) {
        SubtitleUrlLoader subtitleRequest = new SubtitleUrlLoader(path);
        NetworkQueue.getInstance().add(subtitleRequest);
    }

    protected String getSubtitleSource() {
        String subtitlePath = null;

        // An explicit subtitle on the video wins; the lookup by URL is used only when there is
        // none.
        if (video.subtitle != null) {
            subtitlePath = video.subtitle;
        } else {
            subtitlePath = SubtitleLookup.find(video.url);
        }

        return subtitlePath;
    }

    protected boolean hasSubtitle() {
        return subtitlePath != null;
    }

    protected void loadSubtitle(String path) {
        if (path != null) {
            // A leading slash marks an absolute local path; anything else, such as an http URL,
            // goes to the network.
            if (path.startsWith("/")) {
                loadFromFile(path);
            } else {
                loadFromUrl(path);
            }
        }
    }

    public void setSubtitlesEnabled(boolean enabled) {
        // Without a subtitle path the toggle does nothing and leaves the flag unchanged.
        if (hasSubtitle()) {
            subtitlesEnabled = enabled;
            supportInvalidateOptionsMenu();

            if (enabled) {
                // A loop still pending from before is replaced, so only one runs.
                syncHandler.removeCallbacks(this);
                syncHandler.post(this);
            } else {
                // Disabling clears the caption at once; the running loop sees the flag and stops
                // rescheduling itself.
                showSubtitle(null);
            }
        }
    }

    protected abstract void showSubtitle(CharSequence text);

    protected abstract boolean isPlaybackActive();

    private class SubtitleUrlLoader extends SubtitleRequest {

        public SubtitleUrlLoader(String path) {
            // Passes this activity as the response listener, so downloaded bytes arrive in
            // onResponse.
            super(path, MdPlayerSubsActivity.this, null);
        }
    }

}
