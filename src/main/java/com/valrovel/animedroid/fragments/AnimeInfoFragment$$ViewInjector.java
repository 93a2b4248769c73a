/*
 * Binds AnimeInfoFragment's title, description and poster views by id. The title and description
 * are required and fail with the field name if absent. The poster is looked up as optional, so a
 * layout without imagePoster leaves that field null, which populateViews checks. reset clears all
 * three fields.
 */
package com.valrovel.animedroid.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;

public class AnimeInfoFragment$$ViewInjector<T extends AnimeInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findOptionalView(source, R.id.imagePoster, null);
        target.mImagePoster = (ImageView) finder.castView(view, R.id.imagePoster, "field 'mImagePoster'");
        view = (View) finder.findRequiredView(source, R.id.textInfo, "field 'mTextInfo'");
        target.mTextInfo = (TextView) finder.castView(view, R.id.textInfo, "field 'mTextInfo'");
        view = (View) finder.findRequiredView(source, R.id.textTitle, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, R.id.textTitle, "field 'mTextTitle'");
    }

    @Override
    public void reset(T target) {
        target.mImagePoster = null;
        target.mTextInfo = null;
        target.mTextTitle = null;
    }
}
