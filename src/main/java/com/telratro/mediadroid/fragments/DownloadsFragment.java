/*
 * Shows the DownloadManager's downloads as a plain list of titles: onCreateView supplies a bare
 * ListView, and onResume gives it a fresh adapter built from a new query each time the screen
 * comes back.
 */
package com.telratro.mediadroid.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LwListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the app's downloads, read again from the DownloadManager on each resume.
 */
public class DownloadsFragment extends LwListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        ListView listView = new ListView(getActivity());
        // A list fragment finds its list by the id android.R.id.list, so the view made here
        // carries that id.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on each resume shows downloads that were added while the screen was away.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getDownloadTitles()));
    }

    private List<String> getDownloadTitles() {
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty Query sets no filter, so the cursor holds every download the manager reports.
        Cursor cursor = manager.query(new DownloadManager.Query());
        List<String> titles = new ArrayList<>();

        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        }

        // The titles are already copied out, so the cursor can be closed before the list is
        // returned.
        cursor.close();
        return titles;
    }
}
