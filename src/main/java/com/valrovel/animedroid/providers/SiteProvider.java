/*
 * Reads a provider site's JSON pages. read fetches one address and parses its body, readEntries
 * turns an entries array into MdEntry objects tied to this provider, and the other methods build
 * page addresses from url and encoded ids. Episodes and links keep their parent, and each item's
 * url is the address its next page is read from, so getLinks relies on the url that getEpisodes
 * gave. The provider is Parcelable so it can travel in fragment arguments.
 */
package com.valrovel.animedroid.providers;

import android.net.Uri;
import android.os.Parcel;

import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.Link;
import com.telratro.mediadroid.models.MdEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * A provider that reads the JSON pages of its site under url: list, search/QUERY, letter/LETTER,
 * info/ID, episodes/ID and links/ID. An entry's url is its info page and an episode's url its
 * links page.
 */
public class SiteProvider implements IProvider {

    public static final Creator<SiteProvider> CREATOR = new Creator<SiteProvider>() {
        @Override
        public SiteProvider createFromParcel(Parcel source) {
            // Reads the fields in the order writeToParcel writes them; searchOnly comes back from
            // an int, where any nonzero value means true.
            return new SiteProvider(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readInt() != 0);
        }

        @Override
        public SiteProvider[] newArray(int size) {
            return new SiteProvider[size];
        }
    };

    private final String id;
    private final String name;
    private final String description;
    private final String url;
    private final boolean searchOnly;

    public SiteProvider(String id, String name, String description, String url, boolean searchOnly) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.url = url;
        this.searchOnly = searchOnly;
    }

    /**
     * An error status or a broken connection throws an IOException, a page that is no JSON
     * object a JSONException.
     */
    static JSONObject read(String address) throws Exception {
        InputStream in = new URL(address).openStream();

        try {
            // The \A delimiter makes the Scanner return the whole stream as one token, and an
            // empty body makes next throw NoSuchElementException. The finally closes the stream
            // even when parsing fails.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            in.close();
        }
    }

    List<MdEntry> readEntries(JSONObject page) throws Exception {
        JSONArray items = page.getJSONArray("entries");
        List<MdEntry> entries = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            MdEntry entry = new MdEntry(this);
            // id and title are required, and getString throws a JSONException when either is
            // missing; image is optional and stays null.
            entry.id = item.getString("id");
            entry.title = item.getString("title");
            entry.image = item.optString("image", null);
            // The id is encoded so it stays one path segment: the id "one piece" gives url +
            // "/info/one%20piece".
            entry.url = url + "/info/" + Uri.encode(entry.id);
            entries.add(entry);
        }

        return entries;
    }

    @Override
    public List<MdEntry> getEntries() throws Exception {
        return readEntries(read(url + "/list"));
    }

    @Override
    public SearchPager search(String query) {
        // Encoding keeps the query in one segment, so "a/b" becomes "a%2Fb". This only builds the
        // pager; nothing is read until its getEntries runs.
        return new SearchPager(this, url + "/search/" + Uri.encode(query));
    }

    @Override
    public SearchPager browseLetter(String letter) {
        return new SearchPager(this, url + "/letter/" + Uri.encode(letter));
    }

    @Override
    public void loadInfo(MdEntry entry) throws Exception {
        JSONObject info = read(entry.url);
        // Unlike in readEntries, image is required here, and it replaces the one from the list.
        entry.description = info.getString("description");
        entry.image = info.getString("image");
    }

    @Override
    public List<Episode> getEpisodes(MdEntry entry) throws Exception {
        JSONArray items = read(url + "/episodes/" + Uri.encode(entry.id)).getJSONArray("episodes");
        List<Episode> episodes = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Episode episode = new Episode(entry);
            episode.id = item.getString("id");
            episode.number = item.getInt("number");
            // number is required, and season defaults to 1 when absent.
            episode.season = item.optInt("season", 1);
            episode.title = item.getString("title");
            // getLinks reads exactly this address.
            episode.url = url + "/links/" + Uri.encode(episode.id);
            episodes.add(episode);
        }

        return episodes;
    }

    @Override
    public List<Link> getLinks(Episode episode) throws Exception {
        JSONArray items = read(episode.url).getJSONArray("links");
        List<Link> links = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Link link = new Link(episode);
            // Only url is required; name and subtitle are null when absent.
            link.name = item.optString("name", null);
            link.url = item.getString("url");
            link.subtitle = item.optString("subtitle", null);
            links.add(link);
        }

        return links;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isSearchOnly() {
        return searchOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        // The boolean is written as 1 or 0, which matches the readInt check in CREATOR.
        dest.writeInt(searchOnly ? 1 : 0);
    }
}
