package com.valrovel.animedroid;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.valrovel.animedroid.database.DatabaseHelper;

/**
 * Serves the app's "queries" table at content://com.valrovel.animedroid.provider/queries.
 */
public class Provider extends ContentProvider {
    public static final String AUTHORITY = "com.valrovel.animedroid.provider";

    private DatabaseHelper helper;

    public static Uri getContentUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    @Override
    public boolean onCreate() {
        // Uses the shared helper, so the provider and the rest of the app work on the same
        // database.
        helper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No groupBy or having is applied; the cursor comes straight from SQLiteDatabase.query.
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws SQLException on failure instead of returning -1; the new row id is
        // appended, e.g. .../queries with id 7 gives .../queries/7.
        long id = helper.getWritableDatabase().insertOrThrow(uri.getLastPathSegment(), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri.
        return null;
    }
}
