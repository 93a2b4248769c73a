/*
 * Binds AnimeFragment's pager and tab strip to the views with ids pagerView and pagerTabs, and
 * nulls both fields again on reset. If either view is missing or of the wrong type, binding fails
 * with the field name in the message.
 */
package com.valrovel.animedroid.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.widget.MaterialTabs;

public class AnimeFragment$$ViewInjector<T extends AnimeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pagerView, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, R.id.pagerView, "field 'mPager'");
        view = (View) finder.findRequiredView(source, R.id.pagerTabs, "field 'mTabs'");
        target.mTabs = (MaterialTabs) finder.castView(view, R.id.pagerTabs, "field 'mTabs'");
    }

    /**
     * Runs when the view is torn down, so the fragment keeps no reference to old views.
     */
    @Override
    public void reset(T target) {
        target.mPager = null;
        target.mTabs = null;
    }
}
