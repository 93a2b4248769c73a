/*
 * Checks the storage layer on the app's SQLite database: favorites keyed by id and provider,
 * watched marks keyed by episode id and number, and the query history with prefix lookup. Entries
 * are built in memory by a helper, and row counts are read straight from the tables through the
 * DatabaseHelper singleton to check that repeated writes are not duplicated.
 */
package com.valrovel.animedroid.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.MdEntry;
import com.valrovel.animedroid.database.DatabaseHelper;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.ProviderList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The managers are process-wide singletons, so each test uses its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Context context;
    private IProvider catalogue;
    private IProvider searchOnly;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ProviderList.getAll(context.getResources());
        catalogue = ProviderList.getProvider("AnimeFLV");
        searchOnly = ProviderList.getProvider("AnimeID");
    }

    private static MdEntry entry(IProvider provider, String id, String title) {
        MdEntry entry = new MdEntry(provider);
        entry.id = id;
        entry.title = title;
        entry.url = "http://site/info/" + id;
        return entry;
    }

    private long rows(String table, String id) {
        // Counts the rows in table whose id column equals id, bypassing the managers.
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context).getReadableDatabase(), table, "id = ?", new String[]{id});
    }

    @Test
    public void favoritesAreKeptOncePerProviderAndComeBackSorted() {
        FavoritesManager favorites = FavoritesManager.getInstance(context);
        MdEntry zeta = entry(catalogue, "fav-zeta", "zeta");
        // Adding the same entry twice keeps one row, while the same id under the other provider
        // adds a second, so fav-zeta ends with two rows.
        favorites.add(zeta);
        favorites.add(zeta);
        favorites.add(entry(catalogue, "fav-alpha", "Alpha"));
        favorites.add(entry(searchOnly, "fav-zeta", "zeta"));

        assertEquals(2, rows("favorites", "fav-zeta"));
        // A per-provider lookup returns only that provider's two entries, Alpha before zeta, with
        // the url read back from storage.
        List<MdEntry> mine = favorites.getFavorites(catalogue);
        assertEquals("Alpha", mine.get(0).title);
        assertEquals("http://site/info/fav-zeta", mine.get(1).url);
        assertEquals(2, mine.size());

        List<Object> providers = new ArrayList<>();
        // A null provider returns favorites from every provider; the two fav-zeta rows come back
        // with catalogue before searchOnly.
        for (MdEntry entry : favorites.getFavorites(null)) {
            if (entry.id.equals("fav-zeta")) {
                providers.add(entry.getProvider());
            }
        }
        assertEquals(Arrays.asList(catalogue, searchOnly), providers);

        // Removal applies to one provider only, so the searchOnly copy stays.
        favorites.remove(zeta);
        assertFalse(favorites.contains(zeta));
        assertTrue(favorites.contains(entry(searchOnly, "fav-zeta", "zeta")));
    }

    @Test
    public void aRowOfAnUnknownProviderComesBackWithoutProvider() {
        // A row written directly, naming a provider that is not in the list.
        ContentValues values = new ContentValues();
        values.put("id", "fav-gone");
        values.put("provider", "Gone");
        values.put("title", "Gone");
        DatabaseHelper.getInstance(context).getWritableDatabase().insert("favorites", null, values);

        for (MdEntry entry : FavoritesManager.getInstance(context).getFavorites(null)) {
            if (entry.id.equals("fav-gone")) {
                // Such a row still loads, with neither a provider object nor a provider name.
                assertNull(entry.getProvider());
                assertNull(entry.getProviderName());
                return;
            }
        }
        throw new AssertionError("row not read");
    }

    @Test
    public void anEpisodeIsMarkedOncePerNumber() {
        WatchedManager watched = WatchedManager.getInstance(context);
        Episode episode = new Episode(entry(catalogue, "show", "Show"));
        episode.id = "watched-1";
        episode.number = 1;
        // Marking twice keeps one row, and a mark matches only the same number, so the episode
        // reads as unwatched once its number is changed to 2.
        watched.markWatched(episode);
        watched.markWatched(episode);

        assertEquals(1, rows("watched", "watched-1"));
        assertTrue(watched.isWatched(episode));
        episode.number = 2;
        assertFalse(watched.isWatched(episode));
        episode.number = 1;
        watched.unmarkWatched(episode);
        assertFalse(watched.isWatched(episode));
    }

    @Test
    public void queriesAreStoredOnceAndFoundByPrefix() {
        // A repeated query is stored once, and hasQuery matches whole strings only, so "harbor" is
        // not found.
        QueryHistory.addQuery(context, "harbor lights");
        QueryHistory.addQuery(context, "harbor lights");
        QueryHistory.addQuery(context, "harvest");

        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context).getReadableDatabase(), "queries", "query = ?", new String[]{"harbor lights"}));
        assertTrue(QueryHistory.hasQuery(context, "harvest"));
        assertFalse(QueryHistory.hasQuery(context, "harbor"));

        // Prefix search returns a cursor holding the query in its _id column; "harb" matches
        // harbor lights but not harvest.
        Cursor cursor = QueryHistory.searchQueries(context, "harb");
        assertTrue(cursor.moveToFirst());
        assertEquals("harbor lights", cursor.getString(cursor.getColumnIndex("_id")));
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
