/*
 * Checks IjkPlayerActivity using PlayerActivityTest's play and idle helpers, with RealVideoView
 * registered as a shadow. The tests cover header passing, the hardware and software decoder switch
 * and its preference, the layout toggle and the ad frame following the media controls, and the
 * parsing of rtmp options written after the address. Player state is read through the activity, a
 * freshly built options menu, and private fields of the video view by reflection.
 */
package com.telratro.mediadroid.activities;

import static com.telratro.mediadroid.activities.PlayerActivityTest.idle;
import static com.telratro.mediadroid.activities.PlayerActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.telratro.mediadroid.AppResources;
import com.telratro.vihosts.models.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import tv.danmaku.ijk.media.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealVideoView.class)
public class IjkPlayerActivityTest {

    private static final String SAMPLE = "http://site.example/media/sample.mp4";

    /**
     * Builds a new menu on each call, so the title shows the decoder at that moment; the PopupMenu
     * only supplies an empty Menu.
     */
    private static String decoderTitle(IjkPlayerActivity activity) {
        Menu menu = new PopupMenu(activity, activity.findViewById(AppResources.Id.videoPlayer)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(AppResources.Id.itemDecoder).getTitle().toString();
    }

    @Test
    public void playsWithItsHeadersAndSwitchesTheDecoder() {
        Video video = new Video(SAMPLE, null);
        video.headers.put("Referer", "http://site.example/");
        // 10000 ms is the media duration registered for the sample address.
        IjkPlayerActivity activity = play(IjkPlayerActivity.class, video, 10000).get();
        View videoView = activity.findViewById(AppResources.Id.videoPlayer);

        assertTrue(activity.isPlaybackActive());
        // The Video's headers reach the video view unchanged.
        assertEquals(video.headers, ReflectionHelpers.getField(videoView, "mHeaders"));
        assertEquals("H/W", decoderTitle(activity));

        // Plays one second first so the switch has a position to keep.
        idle(1000);
        activity.onOptionsItemSelected(new RoboMenuItem(AppResources.Id.itemSw));
        idle(200);
        assertEquals("S/W", decoderTitle(activity));
        // Switching decoder reloads the video and resumes at the earlier position rather than from
        // zero.
        assertTrue("reloaded at its position", activity.isPlaybackActive() && activity.getCurrentPosition() >= 1000);
    }

    @Test
    public void theDisableHwPreferenceStartsWithTheSoftwareDecoder() {
        // commit writes synchronously, so the preference is set before play starts the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefDisableHw", true).commit();

        assertEquals("S/W", decoderTitle(play(IjkPlayerActivity.class, new Video(SAMPLE, null), 10000).get()));
    }

    @Test
    public void theControlsCycleTheLayoutAndTheAdFrameFollowsThem() {
        IjkPlayerActivity activity = play(IjkPlayerActivity.class, new Video(SAMPLE, null), 10000).get();
        View controls = activity.getMediaControls();
        View frameAd = activity.findViewById(AppResources.Id.frameAd);

        controls.findViewById(AppResources.Id.mediacontroller_toggle_layout).performClick();
        // The toggle cycles: the first click gives zoom, the second gives origin.
        assertEquals(VideoView.VIDEO_LAYOUT_ZOOM, activity.scaleMode);
        controls.findViewById(AppResources.Id.mediacontroller_toggle_layout).performClick();
        assertEquals(VideoView.VIDEO_LAYOUT_ORIGIN, activity.scaleMode);
        // The volume button has no assertion; the test only requires the click not to throw.
        controls.findViewById(AppResources.Id.mediacontroller_volume).performClick();

        activity.getMediaControls().show();
        // Showing the controls shows the ad frame and the action bar; hiding them sets the frame
        // to GONE and hides the bar.
        assertEquals(View.VISIBLE, frameAd.getVisibility());
        assertTrue(activity.getActionBar().isShowing());
        activity.getMediaControls().hide();
        assertEquals(View.GONE, frameAd.getVisibility());
        assertTrue(!activity.getActionBar().isShowing());
    }

    @Test
    public void rtmpOptionsGoToThePlayer() {
        // Options after the address are space-separated key=value pairs.
        String address = "rtmp://live.example/app/show swfUrl=http://live.example/player.swf live=1";
        IjkPlayerActivity activity = play(IjkPlayerActivity.class, new Video(address, null), 10000).get();
        View videoView = activity.findViewById(AppResources.Id.videoPlayer);

        // The URI is cut at the first space, and each option reaches the player as rtmp_ plus the
        // lowercased key, e.g. swfUrl becomes rtmp_swfurl.
        assertEquals("rtmp://live.example/app/show", ReflectionHelpers.getField(videoView, "mUri").toString());
        Map<String, String> options = ReflectionHelpers.getField(videoView, "options");
        assertEquals("http://live.example/player.swf", options.get("rtmp_swfurl"));
        assertEquals("1", options.get("rtmp_live"));
    }
}
