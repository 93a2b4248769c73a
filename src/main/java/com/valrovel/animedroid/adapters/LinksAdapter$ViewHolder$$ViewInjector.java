/*
 * Binds the required title view of a LinksAdapter holder; reset clears it again.
 */
package com.valrovel.animedroid.adapters;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;

public class LinksAdapter$ViewHolder$$ViewInjector<T extends LinksAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Fails when the row layout has no textTitle view.
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle, "field 'textTitle'");
  }

  @Override
  public void reset(T target) {
    target.textTitle = null;
  }
}
