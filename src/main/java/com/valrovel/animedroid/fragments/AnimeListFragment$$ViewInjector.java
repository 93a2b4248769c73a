/*
 * Connects the buttonBack view to AnimeListFragment.onClick through a debouncing listener, which
 * drops rapid repeated taps. The view is required, so a layout without it fails during injection.
 * reset has nothing to clear because no field holds a view.
 */
package com.valrovel.animedroid.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrovel.animedroid.R;

public class AnimeListFragment$$ViewInjector<T extends AnimeListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.buttonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
    }
}
