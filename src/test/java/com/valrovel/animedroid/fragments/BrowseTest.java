/*
 * Drives the main activity's browsing screens end to end under Robolectric against a local
 * SiteServer, whose URL reaches the providers through the animedroid.site system property. Before
 * each test a new server and activity are built. Each test shows a fragment with one parcelable
 * argument, then pumps the main looper and polls until background loads land before checking
 * views, menus, toasts and storage. The flows run from the catalogue grid through favorites,
 * episodes, links and player actions, plus search by text, letter and suggestion, paging, failure
 * handling and the database search reached from the drawer.
 */
package com.valrovel.animedroid.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.mediadroid.activities.PlayerActivity;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.activities.BaseMainActivity;
import com.valrovel.animedroid.adapters.EntryAdapter;
import com.valrovel.animedroid.fragments.bases.BaseEntriesFragment;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.ProviderList;
import com.valrovel.animedroid.storage.FavoritesManager;
import com.valrovel.animedroid.storage.QueryHistory;
import com.valrovel.animedroid.storage.WatchedManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/**
 * The browsing screens as the app opens them, in the main screen, against the stand-in site.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Replaced in the failed-page test by a server on the same port; tearDown stops whichever
     * instance the field holds at that point.
     */
    private SiteServer site;
    private BaseMainActivity activity;
    private IProvider catalogue;

    @Before
    public void setUp() throws Exception {
        site = SiteServer.start();
        // Set before the providers are read, since their URLs are built from this server's
        // address.
        System.setProperty("animedroid.site", site.getUrl());
        // Loads the provider list from resources so getProvider can look providers up by name
        // afterwards.
        ProviderList.getAll(RuntimeEnvironment.getApplication().getResources());
        catalogue = ProviderList.getProvider("AnimeFLV");
        // setup() takes the activity through create, start and resume, so its menu and views exist
        // for the helpers below.
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes do not pick up this server's address.
        System.clearProperty("animedroid.site");
        site.stop();
    }

    /**
     * Puts one parcelable under key as the fragment's only argument, shows it through the activity
     * and runs queued main-thread work, returning the same fragment for further checks.
     */
    private <T extends Fragment> T show(T fragment, String key, android.os.Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable(key, value);
        fragment.setArguments(args);
        activity.showFragment(fragment);
        idle();
        return fragment;
    }

    private void idle() {
        // Runs main-looper tasks due within the next 50 ms of Robolectric's clock, so posted
        // callbacks and short delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 300 rounds, each idling the looper and sleeping 10 ms of real time so background
     * threads can deliver, about 3 s in all; the final assert fails if the condition never became
     * true.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Menu menu() {
        // The options menu as the shadow activity last built it, so its items reflect whatever the
        // current fragment added.
        return shadowOf(activity).getOptionsMenu();
    }

    private SearchView searchBox() {
        return (SearchView) menu().findItem(R.id.itemSearch).getActionView();
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    private void submit(String query) {
        // Passing true submits the query through the search view's submit listener rather than
        // only changing the text.
        searchBox().setQuery(query, true);
        idle();
    }

    private static int count(BaseEntriesFragment list) {
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    /** The grid's row at position, with its holder. */
    private static EntryAdapter.ViewHolder row(BaseEntriesFragment list, int position) {
        // Child 0 of the recycler view is taken as the container of the cells, and each cell's tag
        // holds its holder.
        return (EntryAdapter.ViewHolder) ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildAt(position).getTag();
    }

    @Test
    public void catalogueShowsFiltersAndStarsTheProvidersEntries() throws Exception {
        // The catalogue serves five entries, so a count of 5 means the background load has been
        // applied to the adapter.
        AnimeListFragment list = show(new AnimeListFragment(), "provider", catalogue);
        waitFor(() -> count(list) == 5);
        assertEquals("Animes", activity.getActionBar().getTitle());
        EntryAdapter.ViewHolder first = row(list, 0);
        assertEquals("Alpha Knights", ((TextView) first.itemView.findViewById(R.id.textTitle)).getText().toString());
        ImageView poster = first.itemView.findViewById(R.id.imagePoster);
        assertTrue(poster.getWidth() > 0);
        // The title view must span the same width as the poster, which fills the cell.
        assertEquals("the title has the cell's full width", poster.getWidth(), first.itemView.findViewById(R.id.textTitle).getWidth());
        // The poster loads asynchronously, so its drawable is polled rather than checked at once.
        waitFor(() -> poster.getDrawable() != null);

        // Typing without submitting filters the grid in place: out of five entries "harb" leaves
        // one, and the empty query brings all five back.
        searchBox().setQuery("harb", false);
        assertEquals(1, count(list));
        searchBox().setQuery("", false);
        assertEquals(5, count(list));

        MdEntry entry = first.entry;
        // Tapping the star writes to the FavoritesManager singleton straight away, without idling
        // the looper.
        first.itemView.findViewById(R.id.toggleFavorite).performClick();
        assertTrue(FavoritesManager.getInstance(activity).contains(entry));

        // Opening favorites replaces the fragment in the frame, retitles the bar and hides the
        // favorites menu item.
        shadowOf(activity).clickMenuItem(R.id.itemFavorites);
        idle();
        FavoritesFragment favorites = (FavoritesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameFragment);
        waitFor(() -> count(favorites) > 0);
        assertEquals("Favorites", activity.getActionBar().getTitle());
        assertFalse(menu().findItem(R.id.itemFavorites).isVisible());
        EntryAdapter.ViewHolder starred = row(favorites, 0);
        assertTrue(((ToggleButton) starred.itemView.findViewById(R.id.toggleFavorite)).isChecked());
        // Unstarring from the favorites screen removes the entry from storage.
        starred.itemView.findViewById(R.id.toggleFavorite).performClick();
        assertFalse(FavoritesManager.getInstance(activity).contains(starred.entry));

        // Back returns to the catalogue, whose recycler view is rebuilt, so the wait checks that
        // it exists and has cells before tapping the first one to open the anime screen.
        activity.onBackPressed();
        waitFor(() -> list.getRecyclerView() != null && ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildCount() > 0);
        row(list, 0).itemView.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameFragment) instanceof AnimeFragment);
    }

    @Test
    public void aCatalogueThatCannotBeRetrievedShowsTheEmptyViewWhoseBackGoesBack() throws Exception {
        // Stopping the server first makes the catalogue load fail, which shows the
        // shows_not_retrieved toast and a visible back button.
        site.stop();
        AnimeListFragment list = show(new AnimeListFragment(), "provider", catalogue);
        waitFor(() -> activity.getString(R.string.shows_not_retrieved).equals(ShadowToast.getTextOfLatestToast()));
        View back = view(R.id.buttonBack);
        assertTrue(back.isShown());

        back.performClick();
        idle();
        // Back from the empty view goes to the welcome fragment.
        assertTrue(activity.getCurrentFragment() instanceof WelcomeFragment);
    }

    @Test
    public void searchTakesTypedQueriesAndLettersAndReportsShortFailedAndEmptySearches() throws Exception {
        // AnimeID is the search-only provider; its name appears in the fragment's provider label.
        EndlessSearchFragment search = show(new EndlessSearchFragment(), "provider", ProviderList.getProvider("AnimeID"));
        assertEquals("AnimeID", ((TextView) view(R.id.textProvider)).getText().toString());
        // The on-screen search button expands the search action view in the menu.
        view(R.id.buttonSearch).performClick();
        idle();
        assertTrue(menu().findItem(R.id.itemSearch).isActionViewExpanded());

        // A two-letter query is refused with the query_short toast, while "garden" collapses the
        // search box, is stored in the query history and yields one result.
        submit("ga");
        assertEquals(activity.getString(R.string.query_short), ShadowToast.getTextOfLatestToast());
        submit("garden");
        assertFalse(menu().findItem(R.id.itemSearch).isActionViewExpanded());
        assertTrue(QueryHistory.hasQuery(activity, "garden"));
        waitFor(() -> count(search) == 1);
        assertEquals("Ember Garden", row(search, 0).entry.title);

        MenuItem letters = menu().findItem(R.id.itemLetter);
        // The letter button opens a submenu of 26 items; the sixth (index 5) is picked and the
        // first row must become the title that browse returns.
        assertEquals(26, letters.getSubMenu().size());
        view(R.id.buttonLetter).performClick();
        idle();
        // The choice is dispatched through onMenuItemSelected with the options panel feature, the
        // path the framework uses for a submenu item.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, letters.getSubMenu().getItem(5));
        waitFor(() -> "Frost Courier".equals(row(search, 0).entry.title));

        menu().findItem(R.id.itemSearch).expandActionView();
        // The prefix "gard" matches the stored "garden", so the suggestion adapter holds one row
        // once its query completes.
        searchBox().setQuery("gard", false);
        waitFor(() -> searchBox().getSuggestionsAdapter().getCount() == 1);
        // The search view's inner text field has a platform id looked up by name; its dropdown is
        // shown to obtain a clickable suggestion list.
        AutoCompleteTextView input = searchBox().findViewById(activity.getResources().getIdentifier("search_src_text", "id", "android"));
        input.showDropDown();
        idle();
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Clicking the suggestion submits the stored query, not the typed prefix, so "gard" stays
        // out of the history and the results switch back to Ember Garden.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, suggestions.getItemIdAtPosition(0));
        idle();
        assertFalse("the chosen suggestion is submitted", menu().findItem(R.id.itemSearch).isActionViewExpanded());
        assertFalse(QueryHistory.hasQuery(activity, "gard"));
        waitFor(() -> "Ember Garden".equals(row(search, 0).entry.title));

        // A query with no hits shows the no_results_found toast and leaves the letter button
        // visible.
        submit("zzz");
        waitFor(() -> activity.getString(R.string.no_results_found).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(R.id.buttonLetter).isShown());

        // With the server down, a submitted search fails and reports search_error instead.
        site.stop();
        submit("frost");
        waitFor(() -> activity.getString(R.string.search_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhileTheSearchHasOne() throws Exception {
        // load is called directly with "a" to get five results without going through the search
        // box.
        EndlessSearchFragment search = show(new EndlessSearchFragment(), "provider", catalogue);
        search.load("a", false);
        waitFor(() -> count(search) == 5);
        // Ten more idle rounds give any end-of-list loading a chance to run; the count staying at
        // 5 and a hidden progress bar show no further page was added.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(5, count(search));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPageThatFailsIsReadAgainByTheNextLoad() throws Exception {
        EndlessSearchFragment search = show(new EndlessSearchFragment(), "provider", catalogue);
        // The pager is set by hand and its first page read, so the next fetch asks for page two.
        search.currentSearch = catalogue.search("a");
        search.currentSearch.getEntries();
        // The port is kept so a new server can reopen on the address the pager already holds.
        int port = new URL(site.getUrl()).getPort();
        site.stop();
        // With the server stopped, fetchNextPage returns null rather than throwing.
        assertNull(search.new EndlessLoadTask().fetchNextPage());

        // The restarted server serves the stubs/site folder on the old port; the next fetch must
        // retry page two, which has two entries, instead of moving on to page three.
        site = SiteServer.start(new File("stubs/site"), port);
        assertEquals("the second page, not the third", 2, search.new EndlessLoadTask().fetchNextPage().size());
    }

    @Test
    public void animeScreenShowsSortedEpisodesThatKeepTheWatchedMarkAndTheInfoOnItsTab() throws Exception {
        // Index 4 of the catalogue listing is the entry titled Dragon Lantern, which has two
        // episodes.
        MdEntry entry = catalogue.getEntries().get(4);
        show(AnimeFragment.newInstance(entry), "entry", entry);
        assertEquals("Dragon Lantern", activity.getActionBar().getTitle());
        ViewGroup tabs = view(R.id.pagerTabs);
        assertEquals("Episodes", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The selected tab is marked by the primary colour on its text, so at first only tab 0
        // carries it.
        int selected = activity.getColor(R.color.primary);
        assertEquals(selected, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        ListView episodes = view(android.R.id.list);
        // Episodes load in the background; after sorting, the first row is number 1.
        waitFor(() -> episodes.getCount() == 2);
        Episode first = (Episode) episodes.getItemAtPosition(0);
        assertEquals(1, first.number);
        CheckBox watched = episodes.getChildAt(0).findViewById(R.id.toggleWatched);
        // Ticking the box marks the episode through the WatchedManager singleton.
        watched.performClick();
        assertTrue(WatchedManager.getInstance(activity).isWatched(first));

        // Switching to the info tab moves the colour mark and loads the description and poster
        // asynchronously.
        tabs.getChildAt(1).performClick();
        assertEquals("the mark moved", selected, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        TextView info = view(R.id.textInfo);
        waitFor(() -> info.getText().toString().startsWith("A lantern maker"));
        ImageView poster = view(R.id.imagePoster);
        waitFor(() -> poster.getDrawable() != null);

        // Returning to the episode tab rebuilds the list view, so it is looked up again; its first
        // row must still show the tick, and tapping it opens the links screen.
        tabs.getChildAt(0).performClick();
        ListView again = view(android.R.id.list);
        waitFor(() -> again.getChildCount() == 2);
        assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.toggleWatched)).isChecked());
        again.performItemClick(again.getChildAt(0), 0, 0);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameFragment) instanceof LinksFragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linksAreSortedAndTheChosenActionStartsWithTheEpisodeAsParent() throws Exception {
        // Casting is set to disconnected before the actions are loaded.
        VideoCastManager.getInstance().setConnected(false);
        // Registers the app's actions so the chooser dialog has entries.
        ActionRegistry.loadActions(activity);
        MdEntry entry = catalogue.getEntries().get(4);
        // The second episode, fetched through the provider reached from the entry itself.
        Episode episode = ((IProvider) entry.getProvider()).getEpisodes(entry).get(1);

        show(LinksFragment.newInstance(episode), "episode", episode);
        ListView links = view(android.R.id.list);
        // Three rows appear, sorted so that Option 1 comes before Server A.
        waitFor(() -> links.getChildCount() == 3);
        assertEquals("Option 1", ((TextView) links.getChildAt(0)).getText().toString());
        assertEquals("Server A", ((TextView) links.getChildAt(1)).getText().toString());

        // Tapping Server A opens a chooser whose first entry is the Android player; picking it
        // starts PlayerActivity with the video, whose subtitle is a .vtt file, and with the link,
        // whose parent is the chosen episode.
        links.performItemClick(links.getChildAt(1), 1, 1);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Android player", ((TextView) chooser.getListView().getAdapter().getView(0, null, chooser.getListView())).getText().toString());
        shadowOf(chooser).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(((Video) started.getParcelableExtra("video")).subtitle.endsWith(".vtt"));
        MdObject link = started.getParcelableExtra("entry");
        assertEquals(episode.number, ((Episode) link.getParent()).number);
    }

    @Test
    public void dbSearchFromTheDrawerSearchesAnimeFlvAndOpensTheInfoThatLoadsAtOnce() throws Exception {
        // The database search item sits fifth from the end of the drawer list, so its index is
        // counted back from the size.
        List<?> items = activity.getDrawer().getDrawerItems();
        activity.getDrawer().setSelection(items.size() - 5, true);
        idle();
        DbSearchFragment search = (DbSearchFragment) activity.getCurrentFragment();
        // This screen hides the provider label and the favorites menu item.
        assertEquals(View.GONE, view(R.id.textProvider).getVisibility());
        assertFalse(menu().findItem(R.id.itemFavorites).isVisible());

        submit("alpha");
        waitFor(() -> count(search) == 1);
        EntryAdapter.ViewHolder row = row(search, 0);
        assertEquals("Alpha Knights", ((TextView) row.itemView.findViewById(R.id.textTitle)).getText().toString());
        // Tapping the result opens the info fragment, which takes the entry's title and fills in
        // the description once the background load ends.
        row.itemView.performClick();
        idle();
        DbInfoFragment info = (DbInfoFragment) activity.getCurrentFragment();
        assertEquals("Alpha Knights", activity.getActionBar().getTitle());
        TextView text = view(R.id.textInfo);
        waitFor(() -> text.getText().toString().startsWith("Five squires"));
        // Looks in the platform fragment manager, not the support one, and expects the fragment in
        // the frame there to be retained across configuration changes.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frameFragment).getRetainInstance());
    }
}
