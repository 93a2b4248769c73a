/*
 * Keeps past search strings under the app's "queries" content URI, using the ContentResolver for
 * every operation. addQuery inserts a string only if hasQuery finds no exact match. searchQueries
 * returns the stored strings that start with a given prefix.
 */
package com.valrovel.animedroid.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valrovel.animedroid.Provider;

public class QueryHistory {
    private static final Uri queriesUri = Provider.getContentUri("queries");


    private static void logError(String msg, Exception e) {
    }


    public static void addQuery(Context context, String query) {
        ContentResolver resolver = context.getContentResolver();

        if (!hasQuery(context, query)) {
            ContentValues values = new ContentValues();
            values.put("query", query);

            // A failure here is caught and handed to logError, so it does not propagate to the
            // caller.
            try {
                resolver.insert(queriesUri, values);

            } catch (Exception e) {
                logError("The query \"" + query + "\" could not be added", e);
            }
        }
    }


    public static boolean hasQuery(Context context, String query) {
        boolean has = false;
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(queriesUri, null, "query = ?", new String[]{query}, null);

        if (cursor != null) {
            has = cursor.getCount() > 0;
            cursor.close();
        }

        return has;
    }


    public static Cursor searchQueries(Context context, CharSequence constraint) {
        ContentResolver resolver = context.getContentResolver();

        // The query column is aliased to _id because cursor adapters require that column. For
        // example, constraint "nar" becomes the pattern "nar%". The caller owns the returned
        // cursor and must close it.
        return resolver.query(
                queriesUri,
                new String[]{"query AS _id"},
                "query LIKE ?",
                new String[]{constraint + "%"},
                null
        );
    }
}
