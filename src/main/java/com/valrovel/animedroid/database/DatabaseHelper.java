/*
 * Single SQLiteOpenHelper for animedroid.db at version 1; getInstance builds it on first use from
 * the application context and returns that same object afterwards.
 */
package com.valrovel.animedroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: favorites, watched episodes and past search queries.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "animedroid.db", null, 1);
    }

    /**
     * Runs only when the database file is first created; none of the three tables has a primary
     * key or constraint.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (id TEXT, provider TEXT, title TEXT, description TEXT, image TEXT, url TEXT)");
        db.execSQL("CREATE TABLE watched (id TEXT, provider TEXT, episode INTEGER)");
        db.execSQL("CREATE TABLE queries (query TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * synchronized so two threads calling for the first time can't build two helpers.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }
}
