/*
 * Records watched episodes in the "watched" table, one row per episode id, provider id and episode
 * number. A lazily created single instance shares the DatabaseHelper. markWatched inserts only
 * when isWatched finds no row, unmarkWatched deletes by the same three values, and isWatched
 * counts the matches.
 */
package com.valrovel.animedroid.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrovel.animedroid.database.DatabaseHelper;
import com.telratro.mediadroid.models.Episode;

public class WatchedManager {
    private DatabaseHelper helper;
    private static WatchedManager instance = null;


    private WatchedManager(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }


    /**
     * Checked first so that marking an episode twice stores only one row.
     */
    public void markWatched(Episode episode) {
        ContentValues values = new ContentValues();

        if (!isWatched(episode)) {
            SQLiteDatabase database = helper.getWritableDatabase();

            values.put("id", episode.id);
            values.put("provider", episode.getProviderId());
            values.put("episode", episode.number);

            database.insert("watched", null, values);
        }
    }


    public void unmarkWatched(Episode episode) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String provider = episode.getProviderId();
        // Selection arguments are strings, so the number is passed as its decimal text; for
        // example, episode 12 is passed as "12".
        String number = String.valueOf(episode.number);
        database.delete("watched", "id = ? AND provider = ? AND episode = ?", new String[]{episode.id, provider, number});
    }


    public boolean isWatched(Episode episode) {
        SQLiteDatabase database = helper.getReadableDatabase();
        String provider = episode.getProviderId();
        String number = String.valueOf(episode.number);
        // Uses the same three-part key as unmarkWatched; a null cursor counts as not watched.
        Cursor cursor = database.query("watched", null, "id = ? AND provider = ? AND episode = ?", new String[]{episode.id, provider, number}, null, null, null);
        boolean watched = false;

        if (cursor != null) {
            watched = cursor.getCount() > 0;
            cursor.close();
        }

        return watched;
    }


    /**
     * Once the instance exists, the context passed in later calls is ignored.
     */
    public static WatchedManager getInstance(Context context) {
        if (instance == null) {
            instance = new WatchedManager(context);
        }

        return instance;
    }
}
