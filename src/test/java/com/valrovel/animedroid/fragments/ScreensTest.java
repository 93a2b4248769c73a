/*
 * Checks the main activity's other screens under Robolectric: the local video list with its action
 * chooser, the downloads list, the preferences list with its click handlers, and the database
 * export. setUp resets the static analytics tracker and database helper by reflection before
 * building the activity. Helpers show a fragment and drain the main looper, read the screen name
 * last sent to analytics, and click a preference row by its key.
 */
package com.valrovel.animedroid.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.AnalyticsTracker;
import com.telratro.mediadroid.util.StoragePaths;
import com.telratro.vihosts.models.Video;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.activities.BaseMainActivity;
import com.valrovel.animedroid.database.DatabaseHelper;
import com.valrovel.animedroid.db.export.DatabaseExporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private BaseMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The static tracker is cleared by reflection so that init below creates a new one instead
        // of keeping one from an earlier test.
        java.lang.reflect.Field field = AnalyticsTracker.class.getDeclaredField("tracker");
        field.setAccessible(true);
        field.set(null, null);
        AnalyticsTracker.init(RuntimeEnvironment.getApplication(), "screens");
        // The database helper is a process-wide singleton: each test opens its own file.
        field = DatabaseHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    /**
     * Shows the fragment, runs all queued main-thread work and returns the android.R.id.list view,
     * or null when the screen has none.
     */
    private ListView show(Fragment fragment) {
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private String lastScreen() {
        // The newest tracker is the one setUp created; the &cd field of its last hit holds the
        // screen name sent most recently.
        List<Tracker> trackers = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTrackers();
        List<Map<String, String>> hits = trackers.get(trackers.size() - 1).getHits();
        return hits.get(hits.size() - 1).get("&cd");
    }

    /**
     * Clicks every row whose Preference key matches, passing no view, then drains the looper so
     * click handlers and dialogs run.
     */
    private void click(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the video and entry it is started with and is offered only for local videos, so the
     * chooser's filtering by availability can be checked.
     */
    public static class LocalOnlyAction extends Action {
        Video video;
        MdObject entry;

        @Override
        public int getName() {
            return R.string.local_files;
        }

        @Override
        public int getIcon() {
            return 0;
        }

        @Override
        public boolean isAvailable(Context context, Video video) {
            return video.isLocal();
        }

        @Override
        protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
            this.video = video;
            this.entry = entry;
        }
    }

    /**
     * Records the same way but is offered only in the opposite case, for videos that are not
     * local.
     */
    public static class RemoteOnlyAction extends LocalOnlyAction {
        @Override
        public boolean isAvailable(Context context, Video video) {
            return !video.isLocal();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void localListsTheStoredVideosAndOffersTheActionsForTheTappedOne() throws Exception {
        // Two video files and one text file spread across the app folder and the downloads folder;
        // the test expects only the two videos to be listed.
        File appFolder = new File(StoragePaths.appDirectoryName);
        appFolder.mkdirs();
        StoragePaths.getDownloadsDir().mkdirs();
        new File(appFolder, "b.mkv").createNewFile();
        new File(appFolder, "notes.txt").createNewFile();
        new File(StoragePaths.getDownloadsDir(), "a.MP4").createNewFile();
        LocalOnlyAction local = new LocalOnlyAction();
        // The registry's static list is refilled by reflection with one action for local videos
        // and one for remote ones.
        java.lang.reflect.Field field = ActionRegistry.class.getDeclaredField("actions");
        field.setAccessible(true);
        List<Action> actions = (List<Action>) field.get(null);
        actions.clear();
        actions.add(local);
        actions.add(new RemoteOnlyAction());

        LocalFragment fragment = new LocalFragment();
        show(fragment);
        RecyclerView list = (RecyclerView) fragment.getView();
        // Polls up to 300 times with 10 ms sleeps until the files found in the background reach
        // the adapter.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two rows remain once the text file is left out: b.mkv from the app folder first, then
        // a.MP4, whose upper-case extension is still accepted.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.local_files), activity.getActionBar().getTitle());
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        assertEquals("b.mkv", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("a.MP4", ((TextView) rows.getChildAt(1)).getText().toString());

        // Tapping a local file offers one action because RemoteOnlyAction reports itself
        // unavailable; picking it hands over a video whose url is the file path and an entry
        // titled with the file name.
        rows.getChildAt(0).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(0);
        // The static list is emptied right after use, before any assertion can fail, so later
        // tests do not see these actions.
        actions.clear();
        assertEquals(new File(appFolder, "b.mkv").getPath(), local.video.url);
        assertEquals("b.mkv", local.entry.title);
    }

    @Test
    public void downloadsListsTheAppsDownloadsWithTitleAndScreenOnResume() {
        // Two titled requests are queued in the download manager; the list must show those titles
        // in the order they were queued.
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse("https://site.example/a.mp4")).setTitle("Episode 1"));
        manager.enqueue(new DownloadManager.Request(Uri.parse("https://site.example/b.mp4")).setTitle("Episode 2"));

        ListView list = show(new DownloadsFragment());

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Episode 1", list.getAdapter().getItem(0));
        assertEquals("Episode 2", list.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.downloads), activity.getActionBar().getTitle());
        // Showing the screen also reports its class name to analytics as the screen name.
        assertEquals(DownloadsFragment.class.getName(), lastScreen());
    }

    @Test
    public void preferencesShowTheLibraryEntriesFirstThenTheApps() {
        ListView list = show(new PreferencesFragment());

        // Expected order of the preference keys: the hardware option and the export first, then
        // legal notice and about.
        String[] keys = {"prefDisableHw", "prefExportDb", "prefLegalNotice", "prefAbout"};
        assertEquals(keys.length, list.getAdapter().getCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], ((Preference) list.getAdapter().getItem(i)).getKey());
        }
        assertEquals(activity.getString(R.string.preferences), activity.getActionBar().getTitle());
        assertEquals(PreferencesFragment.class.getName(), lastScreen());

        // Other keys go to the base: the checkbox keeps its own value.
        click(list, "prefDisableHw");
        // The stored boolean goes from its false default to true, and no dialog opens.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisableHw", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exportDbCopiesTheDatabaseAndSaysWhere() {
        // Writing a row creates the database file first, so the export has something to copy.
        DatabaseHelper.getInstance(activity).getWritableDatabase().execSQL("INSERT INTO queries VALUES (?)", new Object[] {"naruto"});
        ListView list = show(new PreferencesFragment());

        click(list, "prefExportDb");

        // The copy must match the source in size, and the toast names the copy's path.
        File copy = new File(StoragePaths.getAppFilePath("animedroid.db"));
        assertEquals(activity.getDatabasePath("animedroid.db").length(), copy.length());
        assertEquals(activity.getString(R.string.export_done, copy.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportDbSaysSoWhenThereIsNoDatabaseYet() {
        // Called directly on a fresh helper with nothing written, so there is no database file: no
        // copy appears and export_failed is shown.
        DatabaseExporter.export(activity);

        assertFalse(new File(StoragePaths.getAppFilePath("animedroid.db")).exists());
        assertEquals(activity.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalNoticeAndAboutShowTheirDialogs() {
        ListView list = show(new PreferencesFragment());

        // Each click opens its own dialog; the about message begins with the version string
        // formatted with 1.1.4.
        click(list, "prefLegalNotice");
        AlertDialog legal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.legal_notice), shadowOf(legal).getTitle());
        assertEquals(activity.getString(R.string.legal_text), shadowOf(legal).getMessage());

        click(list, "prefAbout");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle());
        assertTrue(shadowOf(about).getMessage().toString().startsWith(activity.getString(R.string.version, "1.1.4")));
        assertFalse(about == legal);
    }
}
