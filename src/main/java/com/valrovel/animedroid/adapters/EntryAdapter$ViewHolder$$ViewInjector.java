/*
 * Binds an EntryAdapter holder's views from the given source. The title view is required, while
 * the poster and the favorite toggle may be absent from the layout, in which case their fields
 * stay null.
 */
package com.valrovel.animedroid.adapters;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;

public class EntryAdapter$ViewHolder$$ViewInjector<T extends EntryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.imagePoster = finder.castView(finder.findOptionalView(source, R.id.imagePoster, null), R.id.imagePoster, "field 'imagePoster'");
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle, "field 'textTitle'");
    // The toggle's listener is attached only when the view exists, and it forwards each check
    // change to the holder's onCheckedChanged.
    View view = finder.findOptionalView(source, R.id.toggleFavorite, null);
    target.toggleFavorite = finder.castView(view, R.id.toggleFavorite, "field 'toggleFavorite'");
    if (view != null) {
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    }
  }

  /**
   * Clears every bound view reference, so the holder no longer points at the views.
   */
  @Override
  public void reset(T target) {
    target.imagePoster = null;
    target.textTitle = null;
    target.toggleFavorite = null;
  }
}
