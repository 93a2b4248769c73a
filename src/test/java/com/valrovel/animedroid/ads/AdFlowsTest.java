/*
 * Checks where the app places MoPub ads with ads enabled and disabled. It covers the banner units
 * on the main screen and both players, the interstitial on leaving the player and on the splash,
 * and the native ads in the episode, link and local lists, including their clearing by
 * ClearAdsEvent. Each test starts its own SiteServer. tearDown turns ads back on so a test that
 * disabled them cannot affect the next. Private fields are read through ReflectionHelpers.
 */
package com.valrovel.animedroid.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.telratro.ads.InterstitialAd;
import com.telratro.mediadroid.AppConfig;
import com.telratro.mediadroid.activities.IjkPlayerActivity;
import com.telratro.mediadroid.activities.PlayerActivity;
import com.telratro.mediadroid.activities.PlayerActivityTest;
import com.telratro.mediadroid.activities.RealVideoView;
import com.telratro.mediadroid.events.EventBus;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.ui.PlayerMediaController;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.activities.BaseMainActivity;
import com.valrovel.animedroid.activities.SplashActivity;
import com.valrovel.animedroid.fragments.EpisodesFragment;
import com.valrovel.animedroid.fragments.LinksFragment;
import com.valrovel.animedroid.fragments.LocalFragment;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.ProviderList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import site.SiteServer;

/**
 * The app's ad flows on the MoPub stand-in, with ads on (the app's default) and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealVideoView.class)
public class AdFlowsTest {

    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = SiteServer.start();
        System.setProperty("animedroid.site", site.getUrl());
        // The result is discarded; the call comes before any getProvider lookup in the tests.
        ProviderList.getAll(RuntimeEnvironment.getApplication().getResources());
    }

    @After
    public void tearDown() {
        // Restores the enabled flag, which the class comment gives as the app's default.
        AppConfig.AdConfig.setEnabled(true);
        System.clearProperty("animedroid.site");
        site.stop();
    }

    /** Starts a player on the sample video through the player tests' helper. */
    private static <T extends Activity> T play(Class<T> type) {
        return PlayerActivityTest.play(type, new Video("http://site.example/media/sample.mp4", null), 10000).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the MoPubView under the given view and returns its unit id, which the tests expect to
     * be null with ads off.
     */
    private static String bannerUnit(View parent) {
        return ((MoPubView) parent.findViewById(R.id.adView)).getAdUnitId();
    }

    private static String mainBannerUnit() {
        // A fresh main activity is built for each call, so the banner reflects the ad flag at the
        // time of setup.
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        return bannerUnit(main.getWindow().getDecorView());
    }

    /** The units of the player's controller ad and of the ijk player's banner. */
    private static String[] playerUnits() {
        // Reads the player's private controller, shows it, then looks up its banner.
        PlayerMediaController controls = ReflectionHelpers.getField(play(PlayerActivity.class), "mediaControls");
        controls.show();
        // Index 0 is the banner in PlayerActivity's controller; index 1 is the banner in
        // IjkPlayerActivity's window.
        return new String[]{bannerUnit(controls), bannerUnit(play(IjkPlayerActivity.class).getWindow().getDecorView())};
    }

    @Test
    public void bannersGetTheirUnitsWithAdsOnAndNothingWithAdsOff() {
        // With ads on, the main banner uses "main-banner" and both player banners use
        // "player-banner"; with ads off, all three are null.
        assertEquals("main-banner", mainBannerUnit());
        String[] units = playerUnits();
        assertEquals("player-banner", units[0]);
        assertEquals("player-banner", units[1]);

        AppConfig.AdConfig.setEnabled(false);
        assertNull(mainBannerUnit());
        units = playerUnits();
        assertNull(units[0]);
        assertNull(units[1]);
    }

    @Test
    public void leavingThePlayerShowsNoInterstitialAfterTheStandInsNoFillAndNoneWithAdsOff() {
        PlayerActivity player = play(PlayerActivity.class);
        // The preload has ended with no fill from the local server, so the ad is neither loading
        // nor loaded. Back then just finishes the player, and its destroyed field stays false.
        InterstitialAd interstitial = ReflectionHelpers.getField(player, "interstitialAd");
        assertNotNull(interstitial);
        assertFalse("the preload ended in no fill", interstitial.isLoading() || interstitial.isLoaded());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertFalse("not torn down for an ad", ReflectionHelpers.<Boolean>getField(player, "destroyed"));

        AppConfig.AdConfig.setEnabled(false);
        player = play(PlayerActivity.class);
        // With ads off, the player never creates an interstitial.
        assertNull(ReflectionHelpers.getField(player, "interstitialAd"));
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void withAdsOffTheSplashOpensTheMainScreenWithoutAnInterstitial() throws Exception {
        AppConfig.AdConfig.setEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same polling as StartTest.idleUntil: 500 rounds of idle plus 10 ms sleep, about 5 s.
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(splash.isFinishing());
        // No interstitial is created, yet the launch to the main screen still goes through.
        assertNull(ReflectionHelpers.getField(splash, "interstitialAd"));
        assertEquals(BaseMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles after showFragment so the fragment is attached and its ad adapter set before it is
     * read.
     */
    private static Fragment show(BaseMainActivity main, Fragment fragment) {
        main.showFragment(fragment);
        idle();
        return fragment;
    }

    /** Opens the episode, link and local lists of the catalogue, one over the other. */
    private static Fragment[] openLists() throws Exception {
        // The catalogue comes from the local site and needs at least 5 entries and 2 episodes for
        // the indexes 4 and 1, or get throws.
        IProvider catalogue = ProviderList.getProvider("AnimeFLV");
        MdEntry entry = catalogue.getEntries().get(4);
        Episode episode = catalogue.getEpisodes(entry).get(1);
        Bundle args = new Bundle();
        args.putParcelable("entry", entry);
        EpisodesFragment episodes = new EpisodesFragment();
        episodes.setArguments(args);

        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // All three lists open on one main screen, in the order episodes, links, local, which
        // matches the indexes used below.
        return new Fragment[]{show(main, episodes), show(main, LinksFragment.newInstance(episode)), show(main, new LocalFragment())};
    }

    /** The unit of the list's native ads. */
    private static String unit(Fragment list) {
        // The adapter is either the list form or the recycler form. A null field would throw, so
        // the checks rely on the adapter staying set and only its unit id turning null.
        Object adapter = ReflectionHelpers.getField(list, "adAdapter");
        return adapter instanceof MoPubAdAdapter ? ((MoPubAdAdapter) adapter).getAdUnitId()
                : ((MoPubRecyclerAdapter) adapter).getAdUnitId();
    }

    @Test
    public void theListsLoadNativeAdsThatClearAdsEventClearsAndNoneWithAdsOff() throws Exception {
        Fragment[] lists = openLists();
        // The episode and local lists share one unit while the link list has its own. The local
        // list's view is itself a RecyclerView, wrapped in MoPubRecyclerAdapter.
        assertEquals("YOUR_MOPUB_AD_UNIT_ID", unit(lists[0]));
        assertEquals("YOUR_MOPUB_LINKS_AD_UNIT_ID", unit(lists[1]));
        assertEquals("YOUR_MOPUB_AD_UNIT_ID", unit(lists[2]));
        assertTrue(((RecyclerView) lists[2].getView()).getAdapter() instanceof MoPubRecyclerAdapter);
        // One posted event clears the unit on all three open lists. The result is checked without
        // idling, so delivery must finish before post returns.
        EventBus.post(new ClearAdsEvent());
        for (Fragment list : lists) {
            assertNull("cleared while open", unit(list));
        }

        // Lists opened with ads off get no unit id at all.
        AppConfig.AdConfig.setEnabled(false);
        for (Fragment list : openLists()) {
            assertNull(unit(list));
        }
    }
}
