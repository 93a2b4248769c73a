/*
 * Info screen for an entry opened from the database search. Unlike its parent, it starts loading
 * in onCreate instead of waiting for a visibility hint. It retains its instance so the task and
 * the loaded state survive configuration changes, uses its own layout, and sets the title on
 * resume.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.animedroid.R;
import com.telratro.mediadroid.models.MdEntry;

public class DbInfoFragment extends AnimeInfoFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTask.start(new Void[0]);
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_db_info, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(entry.title);
    }


    public static DbInfoFragment newInstance(MdEntry entry) {
        DbInfoFragment f = new DbInfoFragment();

        Bundle data = new Bundle();
        data.putParcelable("entry", entry);
        f.setArguments(data);

        return f;
    }
}
