/*
 * Runs the app's launch under Robolectric with native graphics against a local SiteServer.
 * SplashActivity loads data, runs an ad phase, then starts BaseMainActivity once. idleUntil and
 * startMain are shared with MainActivityTest. ObservedSplash counts interstitial requests and
 * exposes whether the ad phase is over. The back-press, state-restore and fallback-timer tests use
 * it to observe that phase.
 */
package com.valrovel.animedroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.ads.InterstitialAd;
import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.fragments.WelcomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/**
 * The start as the launcher runs it: splash, then the main screen with the welcome screen. Run
 * alone (README) it prints the screen's texts and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Started once for the class; the site property is set before any splash is built.
     */
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = SiteServer.start();
        System.setProperty("animedroid.site", site.getUrl());
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup drives the activity to resumed. The loop then waits until the current fragment exists
     * and has a view, because both are attached through looper work rather than during setup.
     */
    static BaseMainActivity startMain(Intent intent) throws InterruptedException {
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class, intent).setup().get();
        idleUntil(() -> main.getCurrentFragment() != null && main.getCurrentFragment().getView() != null);
        return main;
    }

    @Test
    public void theLauncherLoadsThenOpensTheWelcomeScreenOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes only after loading and the ad phase, so its finishing marks the
        // hand-off.
        idleUntil(() -> splash.get().isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseMainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null on a second call shows the
        // main screen was launched exactly once.
        assertEquals("launched once", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Loading during the splash leaves at least one action available for a plain mp4 video.
        assertTrue("the actions were loaded", !ActionRegistry.availableFor(splash.get(), new Video("http://host.example/a.mp4", null)).isEmpty());

        // Starts the main screen with the exact intent the splash sent.
        BaseMainActivity main = startMain(next);
        assertTrue(main.getCurrentFragment() instanceof WelcomeFragment);
        assertEquals("AnimeDroid", main.getActionBar().getTitle());

        View root = main.findViewById(android.R.id.content);
        StringBuilder texts = new StringBuilder();
        // The collected texts are printed for a manual run, and must include the first provider's
        // name.
        collectTexts(root, texts);
        System.out.println(texts);
        assertTrue(texts.toString().contains("AnimeFLV"));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        screenshot(main, new File("target/start.png"));
    }

    /** The splash, with its ad phase in view. */
    public static class ObservedSplash extends SplashActivity {
        int adRequests;

        @Override
        protected InterstitialAd createInterstitial() {
            adRequests++;
            return super.createInterstitial();
        }

        /**
         * Reads SplashActivity's adDismissed field, which is true once the ad phase has ended by
         * any route.
         */
        boolean adPhaseOver() {
            return adDismissed;
        }

        /**
         * Destroys the interstitial so it never answers, which leaves only the fallback timer to
         * end the phase.
         */
        void silenceAd() {
            interstitialAd.destroy();
        }
    }

    @Test
    public void backWhileTheAdLoadsEndsTheAdPhaseAndTheLauncherGoesOn() throws Exception {
        // Built with create only. The phase is still running when back is pressed, yet back ends
        // it and the splash still goes on to the main screen.
        ObservedSplash splash = Robolectric.buildActivity(ObservedSplash.class).create().get();
        assertTrue(!splash.adPhaseOver());
        splash.onBackPressed();
        assertTrue(splash.adPhaseOver());
        idleUntil(splash::isFinishing);
        assertEquals(BaseMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRestoreWithTheDataLoadedLaunchesWhenTheAdPhaseEnds() {
        Bundle state = new Bundle();
        // A saved "loaded" of true means no load task runs, so a single idle is enough for the
        // splash to finish and launch the main screen.
        state.putBoolean("loaded", true);
        ObservedSplash splash = Robolectric.buildActivity(ObservedSplash.class).create(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no load task to wait for", splash.isFinishing());
        assertEquals(BaseMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRestoreAfterTheAdPhaseRequestsNoAd() throws Exception {
        Bundle state = new Bundle();
        // A saved "adDismissed" of true stops any interstitial from being requested, with 0 calls,
        // and the splash still finishes.
        state.putBoolean("adDismissed", true);
        ObservedSplash splash = Robolectric.buildActivity(ObservedSplash.class).create(state).get();
        assertEquals(0, splash.adRequests);
        idleUntil(splash::isFinishing);
    }

    @Test
    public void theFallbackTimerEndsAnAdPhaseThatGetsNoAnswer() {
        ObservedSplash splash = Robolectric.buildActivity(ObservedSplash.class).create().get();
        assertEquals("a fresh start requests the ad once", 1, splash.adRequests);
        splash.silenceAd();
        // idleFor advances the looper's clock. After 9000 ms the phase is still open, and after
        // 1000 ms more, 10000 in all, it is over, so the timer fires after more than 9 s and at
        // most 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertTrue(!splash.adPhaseOver());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.adPhaseOver());
    }

    /**
     * Walks the tree depth-first in child order and keeps only shown, non-empty TextViews. isShown
     * is false under a hidden parent, so text under hidden groups is skipped too.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the decor view into a bitmap of its own size; createBitmap throws if either size is 0.
     * PNG is lossless, so the quality of 100 is ignored.
     */
    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
