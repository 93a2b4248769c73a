/*
 * Binds a ProvidersAdapter holder's two text views, looked up by the framework ids text1 and
 * text2. Both are required, and reset clears them.
 */
package com.valrovel.animedroid.adapters;

import butterknife.ButterKnife;

public class ProvidersAdapter$ViewHolder$$ViewInjector<T extends ProvidersAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.text1 = finder.castView(finder.findRequiredView(source, android.R.id.text1, "field 'text1'"), android.R.id.text1, "field 'text1'");
    target.text2 = finder.castView(finder.findRequiredView(source, android.R.id.text2, "field 'text2'"), android.R.id.text2, "field 'text2'");
  }

  @Override
  public void reset(T target) {
    target.text1 = null;
    target.text2 = null;
  }
}
