/*
 * A list adapter that keeps every item in all and shows through getCount and getItem only those
 * that matches accepts. setItems and applyFilter rebuild the shown list and tell the view to
 * redraw.
 */
package com.telratro.mediadroid.adapters.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that shows the ones matches accepts.
 */
public abstract class ItemListAdapter extends BaseListAdapter {
    private List<?> all = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public ItemListAdapter(Context context) {
        super(context);
    }

    public void setItems(List<?> all) {
        // The caller's list is kept, not copied, so later changes to it show after the next
        // applyFilter.
        this.all = all;
        applyFilter();
    }

    protected boolean matches(Object object) {
        return true;
    }

    /**
     * Subclasses call this again when the rules of matches change.
     */
    protected void applyFilter() {
        items.clear();

        for (Object item : all) {
            if (matches(item)) {
                items.add(item);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
}
