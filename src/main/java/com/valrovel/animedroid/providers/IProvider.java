package com.valrovel.animedroid.providers;

import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.Link;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

/**
 * A provider site. The methods that read the site throw when the site fails.
 */
public interface IProvider extends com.telratro.mediadroid.models.IProvider {

    String getDescription();

    /**
     * A search-only provider has no catalogue, so it opens on search instead of getEntries.
     */
    boolean isSearchOnly();

    List<MdEntry> getEntries() throws Exception;

    SearchPager search(String query);

    SearchPager browseLetter(String letter);

    /**
     * Fills the entry's description and image.
     */
    void loadInfo(MdEntry entry) throws Exception;

    /**
     * Episodes in the site's order, each with the entry as its parent.
     */
    List<Episode> getEpisodes(MdEntry entry) throws Exception;

    /**
     * Links of the episode, each with the episode as its parent.
     */
    List<Link> getLinks(Episode episode) throws Exception;
}
