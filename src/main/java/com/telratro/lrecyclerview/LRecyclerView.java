package com.telratro.lrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A RecyclerView with an empty view: a view over the list that shows while the adapter has no
 * items.
 */
public class LRecyclerView extends RecyclerView {
    private View emptyView;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        updateEmptyView();
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    /**
     * Replaces the empty view; null leaves the list without one.
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }

        emptyView = view;

        if (view != null) {
            addView(view);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
