/*
 * Drives the main screen under Robolectric against a local SiteServer whose URLs reach the app
 * through system properties. The tests cover the fragment back stack, key routing, drawer entries,
 * the welcome list and the update check. The site starts once for the class, before any activity
 * reads the properties. Each test resets the two database singletons by reflection and then opens
 * a fresh BaseMainActivity through StartTest.startMain. That helper returns only once the current
 * fragment has a view.
 */
package com.valrovel.animedroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mopub.mobileads.MoPubView;
import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.fragments.interfaces.BackPressHandler;
import com.telratro.mediadroid.util.KeyEvents;
import com.telratro.nafy.NafyManager;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.database.DatabaseHelper;
import com.valrovel.animedroid.drawer.IntentDrawerItem;
import com.valrovel.animedroid.drawer.ProviderDrawerItem;
import com.valrovel.animedroid.fragments.AnimeListFragment;
import com.valrovel.animedroid.fragments.DbSearchFragment;
import com.valrovel.animedroid.fragments.FavoritesFragment;
import com.valrovel.animedroid.fragments.PreferencesFragment;
import com.valrovel.animedroid.fragments.WelcomeFragment;
import com.valrovel.animedroid.providers.ProviderList;
import com.valrovel.animedroid.storage.FavoritesManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared by every test in the class; started in startSite and stopped in stopSite.
     */
    private static SiteServer site;
    private BaseMainActivity main;

    @BeforeClass
    public static void startSite() throws Exception {
        site = SiteServer.start();
        // Both properties are set before any activity starts, so the app's site calls and its
        // update feed go to the local server. stopSite clears only the update property.
        System.setProperty("animedroid.site", site.getUrl());
        System.setProperty("animedroid.updates", site.getUrl() + "/updates.xml");
    }

    @AfterClass
    public static void stopSite() {
        System.clearProperty("animedroid.updates");
        site.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The database singletons keep the first test's context: each test opens its own file.
        for (Class<?> singleton : new Class<?>[]{DatabaseHelper.class, FavoritesManager.class}) {
            // getDeclaredField throws if a class has no field named instance, which fails setUp.
            // set(null, null) works only because the field is static.
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        main = StartTest.startMain(new Intent(RuntimeEnvironment.getApplication(), BaseMainActivity.class));
    }

    private void idle() {
        // Fragment changes and drawer selections are checked only after this runs, since they may
        // be queued on the main looper rather than applied at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fragment that answers back presses: true only on the first call, since backs goes from 0
     * to 1, and false on the second (2), third and later. The first back is therefore consumed by
     * the fragment, and the next one falls through to the activity. It is public and static so the
     * framework can create it again.
     */
    public static class HandlerFragment extends Fragment implements BackPressHandler {
        int backs;

        @Override
        public boolean onBackPressed() {
            return ++backs == 1;
        }
    }

    @Test
    public void fragmentsStackOnTheWelcomeScreenAndUpAndBackPopThem() {
        assertTrue(main.findViewById(R.id.adView) instanceof MoPubView);
        Fragment welcome = main.getCurrentFragment();
        assertTrue(welcome instanceof WelcomeFragment);

        main.showFragment(FavoritesFragment.newInstance(ProviderList.getProvider("AnimeFLV")));
        idle();
        assertTrue(main.getCurrentFragment() instanceof FavoritesFragment);
        // With a fragment over the welcome screen the action bar shows the up arrow. Selecting
        // android.R.id.home pops back to the very same welcome instance, which assertSame checks.
        assertTrue((main.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertSame(welcome, main.getCurrentFragment());

        HandlerFragment handler = new HandlerFragment();
        main.showFragment(handler);
        idle();
        // Three backs are traced: the first is consumed by HandlerFragment, the second pops it
        // back to welcome, and the third on an empty stack finishes the activity.
        main.onBackPressed();
        idle();
        assertSame("the fragment took the first back", handler, main.getCurrentFragment());
        main.onBackPressed();
        idle();
        assertSame(welcome, main.getCurrentFragment());
        assertFalse(main.isFinishing());
        // isFinishing is read here without idling, so the test expects the finish to be set during
        // the call itself.
        main.onBackPressed();
        assertTrue("back on an empty stack closes the screen", main.isFinishing());
    }

    @Test
    public void keyEventsSeeKeysFirst() {
        // Claims only BACK, on both down and up. Once it is registered with KeyEvents, the test
        // expects the BACK pair to reach it before the activity's own handling, so the screen does
        // not finish.
        KeyEvent.Callback consumer = new KeyEvent.Callback() {
            public boolean onKeyDown(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK; }
            public boolean onKeyLongPress(int keyCode, KeyEvent event) { return false; }
            public boolean onKeyUp(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK; }
            public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) { return false; }
        };
        KeyEvents.register(consumer);
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(main.isFinishing());
        } finally {
            // Unregistered in finally so a failed assertion cannot leave this consumer swallowing
            // BACK in later tests.
            KeyEvents.unregister(consumer);
        }
        // With no consumer registered, an unhandled key such as A makes onKeyDown answer false.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void theDrawerShowsEachItemsScreen() {
        // The drawer holds providers + 6 items. Index 1 is the first provider and providers + 1
        // the first non-provider entry. With 3 providers there are 9 items: 1 to 3 are providers,
        // 4 opens search, 7 opens preferences, and 8, the last, is the intent item.
        List<IDrawerItem> items = main.getDrawer().getDrawerItems();
        int providers = ProviderList.getAll(main.getResources()).size();
        assertEquals(providers + 6, items.size());
        assertTrue(items.get(1) instanceof ProviderDrawerItem);
        assertFalse(items.get(providers + 1) instanceof ProviderDrawerItem);

        main.getDrawer().setSelection(providers + 1, true);
        idle();
        assertTrue(main.getCurrentFragment() instanceof DbSearchFragment);
        // The search fragment receives its own drawer index as "position", and a parcelable
        // provider carrying the id the other tests look up.
        assertEquals(providers + 1, main.getCurrentFragment().getArguments().getInt("position"));
        assertEquals("AnimeFLV", ((com.valrovel.animedroid.providers.IProvider) main.getCurrentFragment().getArguments().getParcelable("provider")).getId());

        main.getDrawer().setSelection(providers + 4, true);
        idle();
        assertTrue(main.getCurrentFragment() instanceof PreferencesFragment);

        main.getDrawer().setSelection(items.size() - 1, true);
        assertTrue(items.get(items.size() - 1) instanceof IntentDrawerItem);
        // The last item starts an ACTION_VIEW intent instead of showing a fragment; Robolectric
        // records it rather than launching anything.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves. The test expects the app to catch that and show the
        // no_activity_found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.getDrawer().setSelection(items.size() - 1, true);
        assertEquals(main.getString(R.string.no_activity_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWelcomeScreenListsTheProvidersAndOpensTheirDrawerEntries() {
        // Rows use the two-line layout: text1 holds the provider name and text2 some non-empty
        // text.
        ListView list = main.findViewById(android.R.id.list);
        assertEquals("AnimeFLV", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().length() > 0);
        assertEquals("Version 1.1.4", ((TextView) main.findViewById(R.id.textVersion)).getText().toString());
        assertEquals("AnimeDroid", main.getActionBar().getTitle());

        // Clicking row 0 opens the list with position 1, the drawer index of the first provider,
        // so a welcome row maps to drawer index row + 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(main.getCurrentFragment() instanceof AnimeListFragment);
        assertEquals(1, main.getCurrentFragment().getArguments().getInt("position"));

        main.onBackPressed();
        idle();
        // Back at the welcome screen, its favorites menu item opens FavoritesFragment with
        // position 0.
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.itemFavorites));
        idle();
        assertTrue(main.getCurrentFragment() instanceof FavoritesFragment);
        assertEquals(0, main.getCurrentFragment().getArguments().getInt("position"));
    }

    @Test
    public void aNewerVersionOnTheFeedShowsTheUpdateDialogOnAFreshStart() throws Exception {
        // The update URL the app reads is the one set in startSite, so the check below runs
        // against the local feed.
        assertEquals(site.getUrl() + "/updates.xml", AppConfig.getUpdateUrl());
        // The feed is read off the main thread, so the test polls until the dialog exists. Its
        // message text comes from the local feed.
        StartTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample update from the stand-in site", shadowOf(dialog).getMessage().toString());
        assertTrue(NafyManager.isInitialized());

        // Two more starts follow: one with a local feed file giving versionCode 114, and one with
        // no update URL. Each time the dialogs are reset, a new main screen is started, the test
        // sleeps 200 ms so the background check can finish, then idles and expects no dialog.
        File sameVersion = File.createTempFile("updates", ".xml");
        Files.write(sameVersion.toPath(), "<update><versionCode>114</versionCode></update>".getBytes());
        for (String url : new String[]{sameVersion.toURI().toString(), null}) {
            // Cleared first so a dialog left from an earlier start cannot be mistaken for a new
            // one.
            ShadowAlertDialog.reset();
            AppConfig.setUpdateUrl(url);
            StartTest.startMain(new Intent(main, BaseMainActivity.class));
            Thread.sleep(200);
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
