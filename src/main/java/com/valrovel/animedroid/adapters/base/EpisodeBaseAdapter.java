/*
 * Base for episode list adapters; it only passes the fragment's activity to ItemListAdapter.
 */
package com.valrovel.animedroid.adapters.base;

import android.support.v4.app.Fragment;

import com.telratro.mediadroid.adapters.base.ItemListAdapter;

/**
 * The episodes of a fragment's list.
 */
public abstract class EpisodeBaseAdapter extends ItemListAdapter {

    public EpisodeBaseAdapter(Fragment fragment) {
        super(fragment.getActivity());
    }
}
