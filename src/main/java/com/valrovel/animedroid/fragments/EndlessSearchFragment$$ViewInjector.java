/*
 * Binds the endless search fragment's progress bar to its view. The parent injector runs first, so
 * the search fragment's own views are bound before this one, and reset clears them in the same
 * parent-first order.
 */
package com.valrovel.animedroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class EndlessSearchFragment$$ViewInjector<T extends EndlessSearchFragment> extends SearchFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails, naming the field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressWheel) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mProgressBar = null;
  }
}
