package com.valrovel.animedroid.widget;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.SearchView;

import com.valrovel.animedroid.adapters.SuggestionsAdapter;

/**
 * Receives the queries submitted in a search box, which suggests the earlier queries while the
 * user types.
 */
public abstract class SearchQueryListener implements SearchView.OnQueryTextListener {

    public void attachTo(final SearchBox searchBox) {
        searchBox.view.setOnQueryTextListener(this);
        searchBox.view.setSuggestionsAdapter(new SuggestionsAdapter(searchBox.view.getContext()));
        // A chosen suggestion fills the box and is submitted like a typed query.
        searchBox.view.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                CursorAdapter suggestions = searchBox.view.getSuggestionsAdapter();
                searchBox.view.setQuery(suggestions.convertToString((Cursor) suggestions.getItem(position)), true);
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
