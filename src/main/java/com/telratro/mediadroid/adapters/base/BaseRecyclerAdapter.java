/*
 * Keeps the full list in all and the shown subset in items; every change runs applyFilter, which
 * rebuilds items from all through matches and refreshes the whole list. Positions given to getItem
 * and the view holders refer to the filtered list.
 */
package com.telratro.mediadroid.adapters.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items that shows the ones matches accepts. A tap on the
 * view of a Holder goes to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Every item handed in, in order; the filter reads from here and never changes it.
     */
    private final List<Object> all = new ArrayList<>();
    /**
     * Only the items that pass matches; its size is the item count.
     */
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<?> list) {
        all.clear();
        // Clearing first makes this replace the contents, while addItems appends.
        addItems(list);
    }

    public void addItems(List<?> list) {
        all.addAll(list);
        // Filters the whole list again, not only the new items.
        applyFilter();
    }

    protected boolean matches(Object object) {
        return true;
    }

    /**
     * Subclasses call this again when the rules of matches change, since items are only rebuilt
     * here.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Raw in the field, so the holder's type is not checked at compile time.
     */
    public interface OnItemClickListener<H extends Holder> {
        void onItemClick(View anchor, H holder);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Holder(View view) {
            super(view);
            // The whole row is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, this);
            }
        }
    }
}
