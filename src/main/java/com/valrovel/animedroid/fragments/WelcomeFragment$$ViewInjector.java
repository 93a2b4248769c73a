/*
 * Binds the welcome fragment's version label, failing if the layout lacks it, and clears that
 * field again on reset.
 */
package com.valrovel.animedroid.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;

public class WelcomeFragment$$ViewInjector<T extends WelcomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textVersion, "field 'mTextVersion'");
    target.mTextVersion = (TextView) finder.castView(view, R.id.textVersion, "field 'mTextVersion'");
  }

  @Override public void reset(T target) {
    target.mTextVersion = null;
  }
}
