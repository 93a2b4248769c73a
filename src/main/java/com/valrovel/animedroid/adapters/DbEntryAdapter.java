/*
 * Shows database entries as title-only rows, reusing EntryAdapter's filtering and holder type but
 * inflating its own row layout.
 */
package com.valrovel.animedroid.adapters;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.animedroid.R;
import com.telratro.mediadroid.models.MdEntry;

public class DbEntryAdapter extends EntryAdapter {


    public DbEntryAdapter(Fragment fragment) {
        super(fragment);
    }


    /**
     * Sets only the title and the holder's entry, so the optional poster and favorite views are
     * left untouched.
     */
    @Override
    public void bindEntry(ViewHolder holder, int position) {
        MdEntry entry = (MdEntry) getItem(position);
        holder.textTitle.setText(entry.title);
        holder.entry = entry;
    }


    @Override
    public ViewHolder createEntryHolder(ViewGroup container, int itemType) {
        View view = inflater.inflate(R.layout.item_db_entry, null);
        return new ViewHolder(view);
    }


}
