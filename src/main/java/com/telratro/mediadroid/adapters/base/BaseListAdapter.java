/*
 * A BaseAdapter that recycles rows through a BaseViewHolder: a new row gets one from
 * createItemHolder, a reused row gets its own back from the tag, and bindItem fills it for the
 * position. Subclasses supply the data through getCount and getItem.
 */
package com.telratro.mediadroid.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telratro.wrapper.adapters.BaseViewHolder;

/**
 * A list adapter whose rows keep a BaseViewHolder: createItemHolder makes one for a new row and
 * bindItem fills it for a position.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected abstract BaseViewHolder createItemHolder(ViewGroup container, int itemType);

    protected abstract void bindItem(BaseViewHolder holder, int position);

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items move and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row must carry its BaseViewHolder as tag; a missing tag gives null and fails at
        // holder.itemView.
        BaseViewHolder holder = convertView == null
                ? createItemHolder(parent, getItemViewType(position))
                : (BaseViewHolder) convertView.getTag();

        bindItem(holder, position);
        return holder.itemView;
    }
}
