/*
 * Binds an EpisodesAdapter holder's title and watched checkbox, both required, and routes the
 * checkbox's check changes to the holder's onCheckedChanged.
 */
package com.valrovel.animedroid.adapters;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;

public class EpisodesAdapter$ViewHolder$$ViewInjector<T extends EpisodesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle, "field 'textTitle'");
    // If this view is missing, the lookup fails with a message naming both the field and the
    // listener method it was meant for.
    View view = finder.findRequiredView(source, R.id.toggleWatched, "field 'toggleWatched' and method 'onCheckedChanged'");
    target.toggleWatched = finder.castView(view, R.id.toggleWatched, "field 'toggleWatched'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Drops both view references; the listener set on the checkbox is not removed.
   */
  @Override
  public void reset(T target) {
    target.textTitle = null;
    target.toggleWatched = null;
  }
}
