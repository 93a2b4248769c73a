/*
 * Exercises the providers built from app resources against a local SiteServer, whose URL reaches
 * them through the animedroid.site system property set before the list is loaded. The tests follow
 * the data path from the catalogue listing to entry info, episodes, links and the playable media,
 * check search paging and letter browsing, and check that site failures surface as exceptions.
 */
package com.valrovel.animedroid.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.Link;
import com.telratro.mediadroid.models.MdEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class SiteProviderTest {
    private SiteServer site;
    private List<IProvider> providers;
    private IProvider catalogue;

    @Before
    public void setUp() throws Exception {
        site = SiteServer.start();
        System.setProperty("animedroid.site", site.getUrl());
        providers = ProviderList.getAll(RuntimeEnvironment.getApplication().getResources());
        catalogue = ProviderList.getProvider("AnimeFLV");
    }

    @After
    public void tearDown() {
        System.clearProperty("animedroid.site");
        site.stop();
    }

    @Test
    public void providersComeFromTheResources() {
        // Two providers are read from resources in order: AnimeFLV first, then AnimeID, which is
        // search only and whose URL is built from the server address; an unknown name gives null.
        assertEquals(2, providers.size());
        assertSame(providers.get(0), catalogue);
        assertFalse(catalogue.isSearchOnly());
        assertTrue(ProviderList.getProvider("AnimeID").isSearchOnly());
        assertEquals(site.getUrl() + "/animeid", providers.get(1).getUrl());
        assertFalse(providers.get(1).getDescription().isEmpty());
        assertNull(ProviderList.getProvider("Unknown"));
    }

    @Test
    public void anEntryLeadsToItsInfoEpisodesAndPlayableLinks() throws Exception {
        List<MdEntry> entries = catalogue.getEntries();
        assertEquals(5, entries.size());
        MdEntry entry = entries.get(0);
        assertEquals("Alpha Knights", entry.title);
        // Listing entries carry a title but no description until loadInfo fills it in, along with
        // the poster URL.
        assertNull(entry.description);

        catalogue.loadInfo(entry);
        assertTrue(entry.description.startsWith("Five squires"));
        assertEquals(site.getUrl() + "/media/poster.png", entry.image);

        // Episodes and links keep a reference to the object they came from as their parent,
        // checked by identity.
        List<Episode> episodes = catalogue.getEpisodes(entry);
        assertEquals(3, episodes.size());
        assertEquals(2, episodes.get(1).number);
        assertSame(entry, episodes.get(1).getParent());

        List<Link> links = catalogue.getLinks(episodes.get(1));
        assertEquals("Server A", links.get(0).name);
        assertSame(episodes.get(1), links.get(0).getParent());
        assertTrue(links.get(0).getVideo().subtitle.endsWith(".vtt"));
        // The link URL is opened directly to show that the server returns some bytes of media.
        InputStream media = new URL(links.get(0).url).openStream();
        assertTrue(media.read(new byte[64]) > 0);
        media.close();
    }

    @Test
    public void aSearchPagesUntilItsLastPage() throws Exception {
        // Before any read hasNextPage is false; reading page one yields two entries and then
        // reports a next page.
        SearchPager pager = catalogue.search("A");
        assertFalse(pager.hasNextPage());
        assertEquals(2, pager.getEntries().size());
        assertTrue(pager.hasNextPage());

        pager.nextPage();
        pager.getEntries();
        pager.nextPage();
        assertEquals("Dragon Lantern", pager.getEntries().get(0).title);
        // After the third page hasNextPage turns false, but isFinished stays false until a read
        // past the end returns nothing.
        assertFalse(pager.hasNextPage());
        assertFalse(pager.isFinished());

        pager.nextPage();
        assertTrue(pager.getEntries().isEmpty());
        assertTrue(pager.isFinished());
    }

    @Test
    public void aLetterBrowsesTheTitlesStartingWithIt() throws Exception {
        SearchPager pager = catalogue.browseLetter("a");
        List<MdEntry> entries = pager.getEntries();
        assertEquals("Alpha Knights", entries.get(0).title);
        assertEquals("Autumn Relay", entries.get(1).title);
        assertFalse(pager.hasNextPage());
    }

    @Test
    public void aSiteFailureThrows() {
        // An entry pointing at an info page the server lacks makes loadInfo throw
        // FileNotFoundException; once the server is stopped, the listing throws too.
        MdEntry missing = new MdEntry(catalogue);
        missing.id = "missing";
        missing.url = catalogue.getUrl() + "/info/missing";
        assertThrows(FileNotFoundException.class, () -> catalogue.loadInfo(missing));

        site.stop();
        assertThrows(Exception.class, () -> catalogue.getEntries());
    }
}
