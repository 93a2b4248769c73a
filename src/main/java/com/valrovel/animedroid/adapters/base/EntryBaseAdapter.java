/*
 * Base adapter for entry grids: it takes its context from the fragment's activity, and setEntries
 * or addEntries replace or append MdEntry items through MdAdapter's setItems and addItems.
 */
package com.valrovel.animedroid.adapters.base;

import android.support.v4.app.Fragment;

import com.telratro.mediadroid.adapters.base.MdAdapter;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

/**
 * The entries of a fragment's grid.
 */
public abstract class EntryBaseAdapter extends MdAdapter {

    public EntryBaseAdapter(Fragment fragment) {
        super(fragment.getActivity());
    }

    public void setEntries(List<MdEntry> entries) {
        setItems(entries);
    }

    public void addEntries(List<MdEntry> entries) {
        addItems(entries);
    }
}
