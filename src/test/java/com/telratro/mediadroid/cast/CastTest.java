/*
 * Drives the app's cast actions against the shared VideoCastManager under Robolectric. It checks
 * which cast action each kind of video is offered, what media information each action loads, and
 * that the local and transcoding services really serve bytes. setUp builds a cast-capable
 * activity, registers the actions and marks the device connected. Tests that start a service go
 * through runStartedService, which starts the service the action queued and drains the main
 * looper, then through fetch, which reads the address the service reported. tearDown disconnects
 * the singleton and destroys any service a test built, so neither carries into the next test.
 */
package com.telratro.mediadroid.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.sun.net.httpserver.HttpServer;
import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.mediadroid.actions.CastLocalPlayer;
import com.telratro.mediadroid.actions.CastTranscodePlayer;
import com.telratro.mediadroid.actions.ChromecastPlayer;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.activities.common.MdCastActivity;
import com.telratro.mediadroid.cast.services.CastLocalService;
import com.telratro.mediadroid.cast.services.CastTranscodeService;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.Link;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.util.NetworkUtils;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * An empty setupContent lets the activity be built with only the cast behaviour it inherits
     * from MdCastActivity and no screen content.
     */
    public static class CastActivity extends MdCastActivity {
        @Override
        protected void setupContent(Bundle savedInstanceState) {
        }
    }

    /**
     * Resolved against the working directory, so the tests must run from the folder that holds
     * stubs; the serving tests compare fetched bytes with this file.
     */
    private static final File SAMPLE = new File("stubs/site/media/sample.mp4");

    /**
     * One instance shared by every test, so its connected state and loaded media are set again in
     * setUp and cleared in tearDown.
     */
    private final VideoCastManager device = VideoCastManager.getInstance();
    private ActivityController<CastActivity> controller;
    private CastActivity activity;
    /**
     * Set only by runStartedService, so it stays null in tests that start no service, which is why
     * tearDown checks it.
     */
    private ServiceController<? extends Service> service;
    private Link link;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its options menu exists
        // and it already counts as shown UI when the last test reads the counter.
        controller = Robolectric.buildActivity(CastActivity.class).setup();
        activity = controller.get();
        ActionRegistry.loadActions(activity);
        // Cast actions are offered only while connected, as the second half of the first test
        // shows.
        device.setConnected(true);
        // Loads null so the remote media information read later comes from this test's action and
        // not from an earlier test's load.
        device.loadMedia(null);

        // The entry has no provider; its title and poster become the cast subtitle and image, and
        // season 1 with episode 2 become the season and episode numbers.
        MdEntry entry = new MdEntry(null);
        entry.title = "Alpha Knights";
        entry.image = "http://site.example/media/poster.png";
        Episode episode = new Episode(entry);
        episode.season = 1;
        episode.number = 2;
        link = new Link(episode);
    }

    @After
    public void tearDown() {
        device.setConnected(false);
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * The cast actions the chooser offers for the video, by class name.
     */
    private String offered(Video video) {
        StringBuilder names = new StringBuilder();
        // All available actions are listed, but only ChromecastPlayer types are kept, so non-cast
        // actions never show up; one match yields its simple name, and none yields "" after the
        // trim.
        for (Action action : ActionRegistry.availableFor(activity, video)) {
            if (action instanceof ChromecastPlayer) {
                names.append(action.getClass().getSimpleName()).append(' ');
            }
        }
        return names.toString().trim();
    }

    private Video withHeader(String url) {
        Video video = new Video(url, null);
        // This header alone moves an otherwise direct mp4 to the transcode player, and it is the
        // value the relay test expects upstream to receive.
        video.headers.put("Referer", "http://site.example/watch");
        return video;
    }

    /**
     * Runs the service that the action started, then the callback it reported to.
     */
    private MediaInfo runStartedService(Class<? extends Service> cls) {
        // Reads the next service the application was asked to start and fails if the action queued
        // a different service class.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers the queued intent with flags 0 and start id 1, as the
        // system would on a start request.
        service = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        // Runs work posted to the main looper, including the service's report to the cast manager,
        // before the remote media information is read.
        shadowOf(Looper.getMainLooper()).idle();
        return device.getRemoteMediaInformation();
    }

    /**
     * Fetches the served address over loopback, on the port the service reported.
     */
    private byte[] fetch(MediaInfo info) throws Exception {
        // The cast address must name the device's local IP, but the bytes are read over loopback
        // on the same port and path, query included through getFile.
        URL url = new URL(info.getContentId());
        assertEquals(NetworkUtils.getLocalIpAddress(), url.getHost());
        URL loopback = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), url.getPort(), url.getFile());
        try (InputStream in = loopback.openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void eachVideoIsOfferedItsCastActionWhileConnected() {
        // A plain HTTP mp4 goes straight to the device, while headers or a non-mp4 container need
        // transcoding. A local path is served locally even with an upper-case extension, and a
        // file URL to an avi is transcoded.
        assertEquals("ChromecastPlayer", offered(new Video("http://site.example/media/sample.mp4", null)));
        assertEquals("CastTranscodePlayer", offered(withHeader("http://site.example/media/sample.mp4")));
        assertEquals("CastTranscodePlayer", offered(new Video("http://site.example/media/sample.mkv", null)));
        assertEquals("CastLocalPlayer", offered(new Video("/sdcard/Movies/Sample.MP4", null)));
        assertEquals("CastTranscodePlayer", offered(new Video("file:///sdcard/Movies/sample.avi", null)));
        // The other schemes and the last HTTP host get no cast action even while connected.
        assertEquals("", offered(new Video("acestream://0123abcd", null)));
        assertEquals("", offered(new Video("sopcast://broker.example:3912/1", null)));
        assertEquals("", offered(new Video("http://www.ustream.tv/channel/1", null)));

        // After disconnecting, every kind of video is offered nothing, headers or not.
        device.setConnected(false);
        assertEquals("", offered(new Video("http://site.example/media/sample.mp4", null)));
        assertEquals("", offered(new Video("/sdcard/Movies/sample.mp4", null)));
        assertEquals("", offered(withHeader("http://site.example/media/sample.mkv")));
    }

    @Test
    public void chromecastLoadsAnEpisodeWithItsSubtitleTrack() {
        // The episode link supplies the metadata, and the vtt address becomes a text track.
        new ChromecastPlayer().start(activity, new Video("http://site.example/media/sample.mp4", "http://site.example/media/sample.vtt"), link);

        MediaInfo info = device.getRemoteMediaInformation();
        assertEquals("http://site.example/media/sample.mp4", info.getContentId());
        assertEquals("video/mp4", info.getContentType());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.getStreamType());
        MediaMetadata metadata = info.getMetadata();
        assertEquals(MediaMetadata.MEDIA_TYPE_TV_SHOW, metadata.getMediaType());
        assertEquals(1, metadata.getInt(MediaMetadata.KEY_SEASON_NUMBER));
        assertEquals(2, metadata.getInt(MediaMetadata.KEY_EPISODE_NUMBER));
        // The title key holds the app's name, and the entry's title goes into the subtitle key.
        assertEquals("AnimeDroid", metadata.getString(MediaMetadata.KEY_TITLE));
        assertEquals("Alpha Knights", metadata.getString(MediaMetadata.KEY_SUBTITLE));
        assertEquals("http://site.example/media/poster.png", metadata.getImages().get(0).getUrl().toString());
        MediaTrack track = info.getMediaTracks().get(0);
        assertEquals(MediaTrack.TYPE_TEXT, track.getType());
        assertEquals("http://site.example/media/sample.vtt", track.getContentId());
        assertEquals("Subtitle", track.getName());
    }

    @Test
    public void aPlaylistOutsideAnEpisodeIsALiveMovieWithoutAnSrtTrack() {
        // The playlist is still recognised with a query string, and a Link on a bare entry rather
        // than an Episode is cast as a movie.
        new ChromecastPlayer().start(activity, new Video("http://site.example/live/index.m3u8?t=1", "http://site.example/media/sample.srt"), new Link(new MdEntry(null)));

        MediaInfo info = device.getRemoteMediaInformation();
        assertEquals("application/x-mpegURL", info.getContentType());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.getStreamType());
        assertEquals(MediaMetadata.MEDIA_TYPE_MOVIE, info.getMetadata().getMediaType());
        // An srt subtitle is not added as a track, unlike the vtt in the previous test.
        assertTrue(info.getMediaTracks().isEmpty());
    }

    @Test
    public void theLocalPlayerServesTheFileAndCastsItsAddress() throws Exception {
        // An absolute path lets the service open the file wherever the process runs.
        new CastLocalPlayer().start(activity, new Video(SAMPLE.getAbsolutePath(), null), link);

        MediaInfo info = runStartedService(CastLocalService.class);
        assertTrue(info.getContentId().endsWith("/sample.mp4"));
        assertEquals("video/mp4", info.getContentType());
        assertEquals(MediaMetadata.MEDIA_TYPE_TV_SHOW, info.getMetadata().getMediaType());
        // The served bytes must equal the file byte for byte.
        assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), fetch(info));
    }

    @Test
    public void aMissingLocalFileEndsTheConnection() {
        // The path does not exist, yet the action still starts the service and a cast address is
        // still reported.
        new CastLocalPlayer().start(activity, new Video("/sdcard/none/gone.mp4", null), link);

        MediaInfo info = runStartedService(CastLocalService.class);
        // Reading that address fails with an IOException instead of returning an empty body.
        assertThrows(IOException.class, () -> fetch(info));
    }

    @Test
    public void theTranscodePlayerRelaysTheSiteStreamAsLive() throws Exception {
        // A local server stands in for the video site; the finally block stops it even when an
        // assertion fails.
        SiteServer site = SiteServer.start();
        try {
            new CastTranscodePlayer().start(activity, withHeader(site.getUrl() + "/media/sample.mp4"), link);

            MediaInfo info = runStartedService(CastTranscodeService.class);
            assertEquals("video/*", info.getContentType());
            assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.getStreamType());
            assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), fetch(info));
        } finally {
            site.stop();
        }
    }

    @Test
    public void theRelaySendsTheVideoHeaders() throws Exception {
        // Port 0 lets the system choose a free port. The handler echoes the Referer it received as
        // the body, so the fetched bytes show exactly which header the relay sent upstream.
        HttpServer upstream = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        upstream.createContext("/", exchange -> {
            byte[] body = exchange.getRequestHeaders().getFirst("Referer").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        upstream.start();
        try {
            // The address is built from the port actually bound.
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + upstream.getAddress().getPort() + "/stream";
            new CastTranscodePlayer().start(activity, withHeader(url), link);

            assertEquals("http://site.example/watch", new String(fetch(runStartedService(CastTranscodeService.class))));
        } finally {
            // A delay of 0 closes the server at once instead of waiting for open exchanges.
            upstream.stop(0);
        }
    }

    @Test
    public void theCastActivityAddsTheRouteItemAndCountsItsUi() {
        // CastController hands out the same singleton the tests drive.
        assertSame(device, CastController.getCastManager());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.media_route_menu_item));

        // The counter is compared with its value after setup, so pause must lower it by one and
        // resume must restore it, whatever its absolute value.
        int shown = device.getUiCounter();
        controller.pause();
        assertEquals(shown - 1, device.getUiCounter());
        controller.resume();
        assertEquals(shown, device.getUiCounter());
    }
}
