/*
 * Tests PlayerActivity end to end under Robolectric: playback with headers, a resume offer backed
 * by ProgressStore, exit on error, the download menu item, the mobile-data warning, and subtitles
 * fetched remotely or read beside a local file. The play and idle helpers are shared with
 * IjkPlayerActivityTest: play registers the media with ShadowMediaPlayer, launches the activity
 * with entry and video extras, creates the surface and runs 200 ms, and idle advances the paused
 * main looper by simulated time. State is read through the activity, its views and menus, the
 * shadow managers, or private view fields by reflection.
 */
package com.telratro.mediadroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.data.progress.ProgressStore;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.vihosts.models.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealVideoView.class)
public class PlayerActivityTest {

    private static final String SAMPLE = "http://site.example/media/sample.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the player as AndroidPlayer does, with the sample media known to the media player.
     */
    public static <T extends android.app.Activity> ActivityController<T> play(Class<T> type, Video video, int duration) {
        // Registers a 10000-style duration for the address with a 100 ms prepare delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(duration, 100));
        MdEntry entry = new MdEntry(null);
        // The entry url is what the tests expect as the action bar title.
        entry.url = "http://site.example/info/blue-harbor";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("entry", entry).putExtra("video", video);

        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The surface is created only once the activity exists; idling 200 ms then outlasts the
        // 100 ms prepare delay.
        RealVideoView.createSurface(controller.get().findViewById(AppResources.Id.videoPlayer));
        idle(200);
        return controller;
    }

    static void idle(long millis) {
        // Runs the tasks due within the next millis of simulated time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheVideoWithItsHeaders() {
        Video video = new Video(SAMPLE, null);
        video.headers.put("Referer", "http://site.example/");

        PlayerActivity activity = play(PlayerActivity.class, video, 10000).get();
        View videoView = activity.findViewById(AppResources.Id.videoPlayer);

        assertTrue(activity.isPlaybackActive());
        assertEquals(SAMPLE, ReflectionHelpers.getField(videoView, "mUri").toString());
        assertEquals(video.headers, ReflectionHelpers.getField(videoView, "mHeaders"));
        assertEquals(View.GONE, activity.findViewById(AppResources.Id.progressBar).getVisibility());
        // The action bar title comes from the entry's url.
        assertEquals("http://site.example/info/blue-harbor", activity.getActionBar().getTitle());
    }

    @Test
    public void offersTheStoredPositionSavesItOnPauseAndClearsItOnCompletion() {
        ProgressStore store = ProgressStore.getInstance(app);
        // A stored 4000 ms position makes the activity ask about resuming before playing.
        store.save(SAMPLE, 4000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SAMPLE), new ShadowMediaPlayer.MediaInfo(10000, 100));
        MdEntry entry = new MdEntry(null);
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("entry", entry).putExtra("video", new Video(SAMPLE, null));
        // Built without play, because the resume dialog must be answered before the surface is
        // created.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 4000 ms is shown as minutes and seconds, 00:04.
        assertEquals("Continue from 00:04?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RealVideoView.createSurface(activity.findViewById(AppResources.Id.videoPlayer));
        idle(1100);
        long position = activity.getCurrentPosition();
        // Prepared after 100 ms, then about a second of playback from 4000, so the position falls
        // between 4000 and 5000.
        assertTrue("seeks to the stored position: " + position, position > 4000 && position <= 5000);

        controller.pause();
        // Pausing saves at least the position read earlier, since playback may have moved on.
        assertTrue("saved on pause", store.get(SAMPLE) >= position);

        controller.resume();
        // Six more seconds from about 5000 passes the 10000 ms end; completion finishes the
        // activity and the pause after it stores 0.
        idle(6000);
        assertTrue("completion leaves the player", activity.isFinishing());
        controller.pause();
        assertEquals(0, store.get(SAMPLE));
    }

    @Test
    public void anErrorLeavesThePlayerWithAMessage() {
        // No MediaInfo is added for this address, and the test expects the resulting playback
        // error to finish the activity with a toast.
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("entry", new MdEntry(null))
                .putExtra("video", new Video("http://site.example/media/missing.mp4", null));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        RealVideoView.createSurface(activity.findViewById(AppResources.Id.videoPlayer));
        idle(200);

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(AppResources.StringIds.video_cannot_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offersTheDownloadOnlyForDownloadableVideos() {
        Video video = new Video(SAMPLE, null);
        video.headers.put("Referer", "http://site.example/");
        PlayerActivity activity = play(PlayerActivity.class, video, 10000).get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // A remote http address offers download; with no subtitle the subtitle item is hidden.
        assertTrue(menu.findItem(AppResources.Id.itemDownload).isVisible());
        assertFalse("no subtitle, no subtitle item", menu.findItem(AppResources.Id.itemSubtitle).isVisible());

        activity.onOptionsItemSelected(new RoboMenuItem(AppResources.Id.itemDownload));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Choosing the item enqueues exactly one request with the DownloadManager.
        assertEquals(1, shadowOf(manager).getRequestCount());

        PlayerActivity local = play(PlayerActivity.class, new Video("/sdcard/Download/sample.mp4", null), 10000).get();
        RoboMenu localMenu = new RoboMenu(local);
        local.onCreateOptionsMenu(localMenu);
        // A local path hides the download item.
        assertFalse(localMenu.findItem(AppResources.Id.itemDownload).isVisible());
    }

    @Test
    public void warnsOnAMobileConnectionOnly() {
        play(PlayerActivity.class, new Video(SAMPLE, null), 10000);
        // With the default connectivity no warning dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The permission and a connected TYPE_MOBILE network together make the next play show the
        // mobile warning.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        play(PlayerActivity.class, new Video(SAMPLE, null), 10000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(AppResources.StringIds.mobile_warning), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void showsTheFetchedSubtitleWhileThePositionIsInsideIt() throws Exception {
        // The subtitle comes from a local SiteServer over real HTTP, so the fetch takes real time:
        // the loop sleeps and idles until the caption shows, giving up after 250 rounds of 20 ms
        // sleeps.
        SiteServer site = SiteServer.start();
        try {
            PlayerActivity activity = play(PlayerActivity.class, new Video(SAMPLE, site.getUrl() + "/media/sample.srt"), 10000).get();
            TextView caption = activity.findViewById(AppResources.Id.textSubtitle);
            for (int i = 0; i < 250 && caption.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                idle(10);
            }

            assertEquals("Sample subtitle", caption.getText().toString());
            // 2.5 s more of simulated playback passes the cue's end, so the caption is hidden.
            idle(2500);
            assertEquals("hidden after its end", View.GONE, caption.getVisibility());
        } finally {
            // Stops the server even when an assertion fails.
            site.stop();
        }
    }

    @Test
    public void readsASubtitleBesideALocalFileInItsCharsetAndTurnsItOff() throws Exception {
        File video = folder.newFile("episode 1.mp4");
        // The SRT body with italic markup, encoded as UTF-16LE; the shown caption must have the
        // tags stripped.
        byte[] text = "1\n00:00:00,000 --> 00:00:05,000\nCafé <i>noir</i>\n".getBytes(StandardCharsets.UTF_16LE);
        byte[] srt = new byte[text.length + 2];
        // Prefixes the UTF-16LE byte order mark, so the reader has to detect the charset from the
        // file's first bytes.
        srt[0] = (byte) 0xFF;
        srt[1] = (byte) 0xFE;
        System.arraycopy(text, 0, srt, 2, text.length);
        // The subtitle has the video's base name with .srt, space included, in the same folder,
        // which is where a local file's subtitle is looked for.
        Files.write(new File(folder.getRoot(), "episode 1.srt").toPath(), srt);

        PlayerActivity activity = play(PlayerActivity.class, new Video(video.getPath(), null), 10000).get();
        TextView caption = activity.findViewById(AppResources.Id.textSubtitle);
        // The cue starts at 0, so after play's 200 ms the caption is already showing.
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals("Café noir", caption.getText().toString());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("ON", menu.findItem(AppResources.Id.itemSubtitle).getTitle().toString());
        // The subtitle item toggles: ON becomes OFF and the caption is hidden.
        activity.onOptionsItemSelected(new RoboMenuItem(AppResources.Id.itemSubtitle));
        idle(500);
        assertEquals(View.GONE, caption.getVisibility());
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("OFF", menu.findItem(AppResources.Id.itemSubtitle).getTitle().toString());

        // Three more toggles end in ON; the check below counts caption loops queued after them.
        for (int i = 0; i < 3; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(AppResources.Id.itemSubtitle));
        }
        idle(300);
        int loops = 0;
        // Walks the main queue's linked message list by reflection, counting messages whose
        // callback is the activity itself.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            loops += m.getCallback() == activity ? 1 : 0;
        }
        assertEquals("one caption loop after turning it on, off and on", 1, loops);
    }
}
