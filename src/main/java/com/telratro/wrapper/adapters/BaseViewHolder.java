package com.telratro.wrapper.adapters;

import android.view.View;

/**
 * Holds the views of one list row. The row keeps its holder as its tag, so a reused row brings
 * its holder back.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }
}
