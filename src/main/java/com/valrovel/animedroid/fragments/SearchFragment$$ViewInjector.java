/*
 * Binds the search fragment's provider label and routes clicks on the letter and search buttons to
 * its onClick. Each click listener is a ButterKnife debouncing listener, which filters rapid
 * repeated taps.
 */
package com.valrovel.animedroid.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrovel.animedroid.R;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textProvider, "field 'mTextProvider'");
    target.mTextProvider = (TextView) finder.castView(view, R.id.textProvider, "field 'mTextProvider'");
    // If the layout lacks this button, findRequiredView throws and names the method it was needed
    // for.
    view = finder.findRequiredView(source, R.id.buttonLetter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void reset(T target) {
    // Only the field is cleared; the click listeners stay on the buttons.
    target.mTextProvider = null;
  }
}
