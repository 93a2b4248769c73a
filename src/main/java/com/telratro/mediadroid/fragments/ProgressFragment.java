package com.telratro.mediadroid.fragments;

import android.os.Bundle;
import android.support.v4.app.LwFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratro.mediadroid.AppResources;

/**
 * Shows a progress wheel in place of its content until setContentShown(true). The content comes
 * from onCreateContentView; a subclass that makes its whole view in onCreateView gives it the
 * views progressContainer and contentContainer.
 */
public class ProgressFragment extends LwFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.md_fragment_progress, container, false);
        ViewGroup content = view.findViewById(AppResources.Id.contentContainer);

        content.addView(onCreateContentView(inflater, content, savedInstanceState));
        return view;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Without a view nothing changes.
     */
    public void setContentShown(boolean shown) {
        View view = getView();

        if (view != null) {
            view.findViewById(AppResources.Id.progressContainer).setVisibility(shown ? View.GONE : View.VISIBLE);
            view.findViewById(AppResources.Id.contentContainer).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
