/*
 * Tests ActionRegistry and each Action that opens a video: which actions are offered for a given
 * address, and what Intent or download request each start produces. An action is started from the
 * test activity, and the Intent it launches is read back from the application's shadow, then
 * checked by component, data, type, package and extras. The external-player actions are checked
 * before and after their package is registered with the shadow package manager, showing both the
 * store-page fallback and the direct launch. Downloads are read from the shadow DownloadManager's
 * requests in enqueue order.
 */
package com.telratro.mediadroid.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.activities.IjkPlayerActivity;
import com.telratro.mediadroid.activities.PlayerActivity;
import com.telratro.mediadroid.intents.IntentLauncher;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    private static final String SAMPLE = "http://site.example/media/sample.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * One entry passed to every start; the own-player tests check that it comes back as an MdEntry
     * extra.
     */
    private final MdObject entry = new MdEntry(null);

    /**
     * The names of the actions offered for the video, leaving out the cast ones.
     */
    private List<String> available(Video video) {
        List<String> names = new ArrayList<String>();
        for (Action action : ActionRegistry.availableFor(app, video)) {
            // Cast actions are dropped by class name so the expected lists do not depend on them.
            if (!action.getClass().getSimpleName().toLowerCase().contains("cast")) {
                names.add(action.getClass().getSimpleName());
            }
        }
        return names;
    }

    private Intent start(Action action, Video video) {
        action.start(activity, video, entry);
        // getNextStartedActivity removes the Intent from the shadow's queue, so each start returns
        // its own Intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the PackageInfo makes the package visible to PackageManager lookups, which
        // turns the external-player actions from opening a store page to launching directly.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void offersTheLoadedActionsThatFitTheVideoInTheArrayOrder() {
        // Actions must be loaded before availableFor can offer any.
        ActionRegistry.loadActions(app);
        Video withHeaders = new Video(SAMPLE, "http://site.example/media/sample.srt");
        withHeaders.headers.put("Referer", "http://site.example/");

        // A remote http file is offered to all seven listed actions, download included, in the
        // registry's order.
        assertEquals(Arrays.asList("AndroidPlayer", "IjkPlayer", "MXPlayerAction", "VLCPlayerAction", "BSPlayerAction",
                "ExternalPlayer", "DownloadAction"), available(new Video(SAMPLE, null)));
        // Headers and a subtitle do not change what is offered.
        assertEquals(available(new Video(SAMPLE, null)), available(withHeaders));
        assertEquals(Arrays.asList("AndroidPlayer", "IjkPlayer", "MXPlayerAction", "VLCPlayerAction", "BSPlayerAction",
                "ExternalPlayer"), available(new Video("/sdcard/Download/sample.mp4", null)));
        // An rtmp stream is offered only to the Ijk player and the generic external player.
        assertEquals(Arrays.asList("IjkPlayer", "ExternalPlayer"), available(new Video("rtmp://live.example/app/show", null)));

        ActionRegistry.loadActions(app);
        // Loading again must not append duplicates: the count stays at 7.
        assertEquals("a reload replaces the list", 7, available(new Video(SAMPLE, null)).size());
    }

    @Test
    public void theOwnPlayersOpenWithTheEntryAndTheVideo() {
        Intent intent = start(new AndroidPlayer(), new Video(SAMPLE, null));
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The Video and the entry travel as Parcelable extras under the keys "video" and "entry".
        assertEquals(SAMPLE, ((Video) intent.getParcelableExtra("video")).url);
        assertEquals(MdEntry.class, intent.getParcelableExtra("entry").getClass());

        intent = start(new IjkPlayer(), new Video(SAMPLE, null));
        assertEquals(IjkPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SAMPLE, ((Video) intent.getParcelableExtra("video")).url);
    }

    @Test
    public void theExternalPlayerOpensAChooserForVideos() {
        Intent chooser = start(new ExternalPlayer(), new Video(SAMPLE, null));
        // The player Intent is wrapped in a chooser and is unwrapped here from EXTRA_INTENT.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title is the play_video string.
        assertEquals(app.getString(AppResources.StringIds.play_video), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("video/*", intent.getType());
        assertEquals(Uri.parse(SAMPLE), intent.getData());
    }

    @Test
    public void mxPlaysWithTheSubtitleWhenInstalledElseOpensItsStorePage() {
        Video video = new Video(SAMPLE, "http://site.example/media/sample.srt");
        // While the player is not installed, the action opens its store listing instead of
        // playing.
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", start(new MXPlayerAction(), video).getDataString());

        install("com.mxtech.videoplayer.ad");
        Intent intent = start(new MXPlayerAction(), video);
        assertEquals("com.mxtech.videoplayer.ad", intent.getPackage());
        assertEquals(Uri.parse(SAMPLE), intent.getData());
        // The subtitle address goes in the "subs" extra as a one-element Uri array; with no
        // subtitle the extra is absent.
        assertArrayEquals(new Parcelable[]{Uri.parse(video.subtitle)}, intent.getParcelableArrayExtra("subs"));

        assertNull(start(new MXPlayerAction(), new Video(SAMPLE, null)).getParcelableArrayExtra("subs"));
    }

    @Test
    public void vlcAndBsPlayWhenInstalledElseOpenTheirStorePages() {
        Video video = new Video(SAMPLE, null);
        // Each player that is not installed opens its own store listing.
        assertEquals("market://details?id=org.videolan.vlc.betav7neon", start(new VLCPlayerAction(), video).getDataString());
        assertEquals("market://details?id=com.bsplayer.bspandroid.free", start(new BSPlayerAction(), video).getDataString());

        install("org.videolan.vlc.betav7neon");
        // The launch goes to the installed package, which differs from the one the store page
        // names, so that action accepts a package other than the store one.
        install("com.bsplayer.bspandroid.full");
        Intent vlc = start(new VLCPlayerAction(), video);
        Intent bs = start(new BSPlayerAction(), video);
        assertEquals("org.videolan.vlc.betav7neon", vlc.getPackage());
        assertEquals(SAMPLE, vlc.getDataString());
        assertEquals("com.bsplayer.bspandroid.full", bs.getPackage());
        assertEquals("video/*", bs.getType());
    }

    @Test
    public void theDownloadIsEnqueuedWithTheVideoHeaders() {
        Video video = new Video(SAMPLE, null);
        video.headers.put("Referer", "http://site.example/");

        // start enqueues the request with the system DownloadManager.
        new DownloadAction().start(activity, video, entry);

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(SAMPLE), shadowOf(request).getUri());
        // Each Video header becomes a request header.
        assertEquals(Arrays.asList(Pair.create("Referer", "http://site.example/")), shadowOf(request).getRequestHeaders());
        // The destination file name is the last segment of the address path.
        assertEquals("sample.mp4", shadowOf(request).getDestination().getLastPathSegment());

        new DownloadAction().start(activity, new Video("http://cdn.example/?id=5", null), entry);
        request = shadowOf(manager).getRequest(1);
        // An address whose path has no file name, only a query, gets downloadfile.mp4 as both
        // title and destination name.
        assertEquals("an address without a file name gets one", "downloadfile.mp4", shadowOf(request).getTitle());
        assertEquals("downloadfile.mp4", shadowOf(request).getDestination().getLastPathSegment());
    }

    @Test
    public void aMissingActivityIsReportedInsteadOfCrashing() {
        // With activity checking on, starting an Intent that no activity resolves throws, as on a
        // device.
        shadowOf(app).checkActivities(true);

        IntentLauncher.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=none")));

        // IntentLauncher catches that failure and shows the no_activity_found toast instead.
        assertEquals(app.getString(AppResources.StringIds.no_activity_found), ShadowToast.getTextOfLatestToast());
    }
}
