package com.telratro.mediadroid.data.progress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Playback positions in milliseconds, kept in shared preferences by video address. The context is
 * read only when a position is read or written, so a store may be made before an activity is
 * attached.
 */
public class ProgressStore {

    private final Context context;

    private ProgressStore(Context context) {
        this.context = context;
    }

    public static ProgressStore getInstance(Context context) {
        return new ProgressStore(context);
    }

    /**
     * 0 when nothing is stored for the address.
     */
    public long get(String url) {
        return getPreferences().getLong(url, 0);
    }

    public void save(String url, long position) {
        getPreferences().edit().putLong(url, position).apply();
    }

    public void remove(String url) {
        getPreferences().edit().remove(url).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("progress", Context.MODE_PRIVATE);
    }
}
