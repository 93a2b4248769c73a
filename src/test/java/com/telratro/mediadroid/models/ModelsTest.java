/*
 * Checks that the app's models survive parceling and that their helpers classify and sort as
 * expected. copy writes a Parcelable into a fresh Parcel, rewinds it and reads it back through the
 * given creator, the same path an Intent or Bundle takes between processes. The parceling tests
 * then set the test's class loader so the app's own Parcelable types can be found when the extras
 * are unpacked. Entries are built on one SiteProvider fixture.
 */
package com.telratro.mediadroid.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.SiteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * The fourth and fifth arguments come back as getProviderUrl and isSearchOnly after the Link
     * round trip.
     */
    private final IProvider provider = new SiteProvider("AnimeID", "AnimeID", "Search", "http://site/animeid", true);

    private static <T> T copy(Parcelable source, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        // Rewinding is required because writing leaves the position at the end, where reading
        // would find no data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private MdEntry entry(String title) {
        MdEntry entry = new MdEntry(provider);
        entry.title = title;
        return entry;
    }

    @Test
    public void aLinkCrossesAnIntentWithItsEpisodeEntryAndProvider() {
        MdEntry entry = entry("Café Orbit");
        entry.id = "cafe-orbit";
        entry.description = "A station";
        entry.image = "http://site/poster.png";
        Episode episode = new Episode(entry);
        episode.number = 2;
        episode.season = 1;
        Link link = new Link(episode);
        link.name = "Server A";
        link.url = "http://site/sample.mp4";
        link.subtitle = "http://site/sample.vtt";

        // The whole Intent is parceled, so the Link travels with its episode, its entry and the
        // entry's provider nested inside it.
        Intent intent = new Intent().putExtra("entry", link);
        Intent received = copy(intent, Intent.CREATOR);
        // Without this, the extras would be unpacked with a loader that need not know the app's
        // Parcelable classes.
        received.setExtrasClassLoader(getClass().getClassLoader());
        Link copy = received.getParcelableExtra("entry");

        assertEquals("Server A", copy.name);
        // The link itself never had an image set, so this value is the entry's poster reached
        // through the parent chain.
        assertEquals("http://site/poster.png", copy.image);
        assertEquals("http://site/sample.vtt", copy.getVideo().subtitle);
        Episode parent = (Episode) copy.getParent();
        assertEquals(2, parent.number);
        assertEquals("AnimeID", parent.getProviderId());
        MdEntry root = (MdEntry) parent.getParent();
        assertEquals("cafe-orbit", root.id);
        assertEquals("A station", root.description);
        // The provider comes back with its flags and URL, not only its id.
        assertTrue(((IProvider) root.getProvider()).isSearchOnly());
        assertEquals("http://site/animeid", root.getProviderUrl());
    }

    @Test
    public void aVideoCrossesABundleWithItsHeaders() {
        Video video = new Video("https://cdn.ustream.tv/a.mp4", "/sdcard/a.srt");
        video.headers.put("Referer", "https://site");
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);

        Bundle received = copy(bundle, Bundle.CREATOR);
        received.setClassLoader(getClass().getClassLoader());
        Video copy = received.getParcelable("video");

        assertEquals("https://cdn.ustream.tv/a.mp4", copy.getUri().toString());
        assertEquals("/sdcard/a.srt", copy.subtitle);
        assertEquals("https://site", copy.headers.get("Referer"));
        // The copy still classifies correctly, so the classification holds after parceling.
        assertTrue(copy.isHttp() && copy.isDownloadable() && copy.isHost("ustream"));
        assertFalse(copy.isLocal() || copy.isHost("sopcast"));
    }

    @Test
    public void localAndSchemeVideosAreNotDownloadable() {
        // A bare path counts as local, a file URL is not downloadable, and a custom scheme is
        // matched by isHost.
        assertTrue(new Video("/sdcard/a.mp4", null).isLocal());
        assertFalse(new Video("file:///sdcard/a.mp4", null).isDownloadable());
        assertTrue(new Video("acestream://abc", null).isHost("acestream"));
    }

    @Test
    public void entriesSortByTitleAndEpisodesByNumber() {
        // asList gives a fixed-size list, but sorting in place is allowed on it.
        List<MdEntry> entries = Arrays.asList(entry("zeta"), entry("Café Orbit"), entry("Alpha"));
        Collections.sort(entries);
        assertEquals("Alpha", entries.get(0).title);
        // The search key lowercases and drops the accent, so "Café Orbit" becomes "cafe orbit".
        assertEquals("cafe orbit", entries.get(1).getSearchKey());

        Episode ten = new Episode(entries.get(0));
        ten.number = 10;
        Episode two = new Episode(entries.get(0));
        two.number = 2;
        List<Episode> episodes = Arrays.asList(ten, two);
        Collections.sort(episodes);
        // Episodes sort numerically, so 2 comes before 10, whereas string order would put "10"
        // first.
        assertEquals(2, episodes.get(0).number);
    }
}
