/*
 * Stores favorite entries in the "favorites" table of the app database, one row per id and
 * provider pair. A single lazily created instance wraps the shared DatabaseHelper. add checks
 * contains before inserting, remove deletes by the same pair, and getFavorites reads rows back
 * into entries through readEntries.
 */
package com.valrovel.animedroid.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrovel.animedroid.database.DatabaseHelper;
import com.valrovel.animedroid.providers.ProviderList;
import com.telratro.mediadroid.models.IProvider;
import com.telratro.mediadroid.models.MdEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesManager {
    private static FavoritesManager instance;
    private DatabaseHelper helper;


    private FavoritesManager(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }


    /**
     * Builds one MdEntry per row. It uses the given provider, or, when that is null, looks up each
     * row's provider by its stored id. It closes the cursor itself and returns the list in the
     * entries' natural order.
     */
    private List<MdEntry> readEntries(IProvider requestedProvider, Cursor cursor) {
        List<MdEntry> list = new ArrayList<>();

        int indexId = cursor.getColumnIndex("id");
        int indexTitle = cursor.getColumnIndex("title");
        int indexDescription = cursor.getColumnIndex("description");
        int indexImage = cursor.getColumnIndex("image");
        int indexProv = cursor.getColumnIndex("provider");
        int indexUrl = cursor.getColumnIndex("url");


        // A fresh cursor sits before its first row, so an empty result yields an empty list.
        while (cursor.moveToNext()) {
            IProvider provider = requestedProvider == null ? ProviderList.getProvider(cursor.getString(indexProv)) : requestedProvider;

            MdEntry entry = new MdEntry(provider);
            entry.id = cursor.getString(indexId);
            entry.title = cursor.getString(indexTitle);
            entry.description = cursor.getString(indexDescription);
            entry.image = cursor.getString(indexImage);
            entry.url = cursor.getString(indexUrl);

            list.add(entry);
        }

        cursor.close();

        // Sorting uses MdEntry's own comparison, because the query sets no order.
        Collections.sort(list);
        return list;
    }


    public void add(MdEntry entry) {
        ContentValues values = new ContentValues();

        // Checked first so that repeated adds of the same id and provider insert nothing more.
        if (!contains(entry)) {
            SQLiteDatabase db = helper.getWritableDatabase();

            values.put("id", entry.id);
            values.put("provider", entry.getProviderId());
            values.put("title", entry.title);
            values.put("description", entry.description);
            values.put("image", entry.image);
            values.put("url", entry.url);

            db.insert("favorites", null, values);
        }
    }


    public boolean contains(MdEntry entry) {
        boolean contains = false;
        SQLiteDatabase db = helper.getReadableDatabase();

        // An entry counts as present only when both its id and its provider id match a row.
        Cursor cursor = db.query("favorites", null, "id = ? AND provider = ?", new String[]{entry.id, entry.getProviderId()}, null, null, null);

        if (cursor != null) {
            contains = cursor.getCount() > 0;
            cursor.close();
        }

        return contains;
    }


    /**
     * A null provider returns the favorites of all providers. The method returns null only if the
     * query yields no cursor.
     */
    public List<MdEntry> getFavorites(IProvider provider) {
        List<MdEntry> list = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;

        if (provider != null) {
            cursor = db.query("favorites", null, "provider = ?", new String[]{provider.getId()}, null, null, null);
        } else {
            cursor = db.query("favorites", null, null, null, null, null, null);
        }

        if (cursor != null) {
            list = readEntries(provider, cursor);
        }

        return list;
    }


    public void remove(MdEntry entry) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("favorites", "id = ? AND provider = ?", new String[]{entry.id, entry.getProviderId()});
    }


    /**
     * The first context passed is the one used; later calls return the same instance whatever
     * context they pass.
     */
    public static FavoritesManager getInstance(Context context) {
        if (instance == null)
            instance = new FavoritesManager(context);

        return instance;
    }
}
