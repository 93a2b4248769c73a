package com.valrovel.animedroid.widget;

import android.view.MenuItem;
import android.widget.SearchView;

/**
 * The action bar's search box: the SearchView of a collapsible menu item.
 */
public class SearchBox {
    public final SearchView view;
    private final MenuItem item;

    public SearchBox(MenuItem item) {
        this.item = item;
        view = (SearchView) item.getActionView();
    }

    public void expand() {
        item.expandActionView();
    }

    public void collapse() {
        item.collapseActionView();
    }
}
