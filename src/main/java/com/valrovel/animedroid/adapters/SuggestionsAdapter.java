/*
 * Supplies autocomplete suggestions from past search queries read through the app's content
 * provider. runQuery aliases the query column to _id, which gives the cursor the id column the
 * cursor adapter needs. That same column is shown in text1 and is returned by convertToString as
 * the text of a chosen suggestion.
 */
package com.valrovel.animedroid.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.valrovel.animedroid.Provider;

public class SuggestionsAdapter extends SimpleCursorAdapter implements SimpleCursorAdapter.CursorToStringConverter, FilterQueryProvider {
	private static final String[] COLUMNS = {"_id"};
	private static final int[] VIEW_IDS = {android.R.id.text1};
	private static final Uri QUERY_URI = Provider.getContentUri("queries");

	private Context context;

	
	
	public SuggestionsAdapter(Context context)
    {
		// Starts with no cursor; rows arrive only after filtering calls runQuery.
		super(context, android.R.layout.simple_dropdown_item_1line, null, COLUMNS, VIEW_IDS, 0);
		setCursorToStringConverter(this);
        setFilterQueryProvider(this);
		this.context = context;
	}


	@Override
	public void setViewText(TextView view, String s) {
		super.setViewText(view, s);
		view.setTextColor(Color.WHITE);
	}


	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("_id"));
	}


	@Override
	public Cursor runQuery(CharSequence constraint) {
		ContentResolver resolver = context.getContentResolver();
		// Past queries starting with the typed text
		String selection = !TextUtils.isEmpty(constraint) ? "query LIKE " + DatabaseUtils.sqlEscapeString(constraint + "%") : null;
		return resolver.query(QUERY_URI, new String[] { "query AS _id" }, selection, null, null);
	}

}
