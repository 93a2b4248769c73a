/*
 * Checks for a newer app release off the main thread. check binds a task to the application
 * context and starts it on the thread pool. doInBackground opens the feed address and reads it
 * with an XML pull parser into an Update. onPostExecute runs on the main thread, compares that
 * versionCode with the installed one and sends the broadcast only when the feed's is greater. Any
 * error while downloading or parsing is logged and ends the check with no broadcast.
 */
package com.telratro.simpleupdater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import com.telratro.mediadroid.tasks.BaseAsyncTask;
import com.telratro.simpleupdater.models.Update;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads the update feed in the background and, when it holds a newer version than the installed
 * one, broadcasts ACTION_NOTIFY with the Update as "update".
 * The feed: {@code <update><versionCode/><versionName/><url/><changelog/></update>}.
 */
public class UpdateChecker extends BaseAsyncTask<String, Void, Update> {

    public static final String ACTION_NOTIFY = "com.telratro.simpleupdater.action.NOTIFY";

    private final Context context;

    /**
     * Keeps the application context, so the running task holds no reference to an activity.
     */
    private UpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void check(Context context, String xmlUrl) {
        new UpdateChecker(context).start(xmlUrl);
    }

    @Override
    protected Update doInBackground(String... urls) {
        // urls[0] is the single feed address passed to start; the stream closes whether parsing
        // ends normally or fails.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return parse(in);
        } catch (Exception e) {
            Log.w("UpdateChecker", "Update check failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Update update) {
        // A null update means the check failed; an equal or lower versionCode is ignored.
        if (update != null && update.versionCode > installedVersion()) {
            Intent intent = new Intent(ACTION_NOTIFY);
            intent.putExtra("update", update);
            context.sendBroadcast(intent);
        }
    }

    private int installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // If the installed version can't be read, MAX_VALUE makes every feed version look
            // older, so nothing is broadcast.
            return Integer.MAX_VALUE;
        }
    }

    private static Update parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Update update = new Update();
        // tag names the element whose text is being read; it is reset at each end tag so
        // whitespace between elements is never taken as a value.
        String tag = null;

        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            } else if (event == XmlPullParser.TEXT && tag != null) {
                String text = parser.getText().trim();
                if ("versionCode".equals(tag)) {
                    // A non-numeric versionCode throws NumberFormatException, which doInBackground
                    // turns into a failed check; text of other tags, such as update itself, is
                    // skipped.
                    update.versionCode = Integer.parseInt(text);
                } else if ("versionName".equals(tag)) {
                    update.versionName = text;
                } else if ("url".equals(tag)) {
                    update.url = text;
                } else if ("changelog".equals(tag)) {
                    update.changelog = text;
                }
            }
        }

        return update;
    }
}
