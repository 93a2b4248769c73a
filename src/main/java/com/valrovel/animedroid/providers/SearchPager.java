package com.valrovel.animedroid.providers;

import com.telratro.mediadroid.models.MdEntry;

import org.json.JSONObject;

import java.util.List;

/**
 * The pages of one search, starting at page 1. Each getEntries call reads the current page.
 */
public class SearchPager {
    private final SiteProvider provider;
    private final String url;
    private int page = 1;
    private int pages;
    private boolean finished;

    SearchPager(SiteProvider provider, String url) {
        this.provider = provider;
        this.url = url;
    }

    /**
     * Also learns the page count; a page without entries finishes the search.
     */
    public List<MdEntry> getEntries() throws Exception {
        JSONObject result = SiteProvider.read(url + "?page=" + page);
        List<MdEntry> entries = provider.readEntries(result);

        pages = result.getInt("pages");
        finished = entries.isEmpty();
        return entries;
    }

    public void nextPage() {
        page++;
    }

    public void previousPage() {
        page--;
    }

    public boolean hasNextPage() {
        return page < pages;
    }

    public boolean isFinished() {
        return finished;
    }
}
