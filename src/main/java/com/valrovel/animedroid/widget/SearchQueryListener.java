package com.valrovel.animedroid.widget;

import android.widget.SearchView;

import com.valrovel.animedroid.adapters.SuggestionsAdapter;

/**
 * Receives the queries submitted in a search box, which suggests the earlier queries while the
 * user types.
 */
public abstract class SearchQueryListener implements SearchView.OnQueryTextListener {

    public void attachTo(SearchBox searchBox) {
        searchBox.view.setOnQueryTextListener(this);
        searchBox.view.setSuggestionsAdapter(new SuggestionsAdapter(searchBox.view.getContext()));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
