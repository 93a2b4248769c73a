package com.telratro.mediadroid.adapters.base;

import android.content.Context;

/**
 * The adapter of a list screen, which the screen's search box filters.
 */
public abstract class MdAdapter extends BaseRecyclerAdapter {

    public MdAdapter(Context context) {
        super(context);
    }

    public abstract void setFilter(String filter);
}
