/*
 * Screen for one entry with two swipeable tabs, episodes and info. onCreate reads the entry from
 * the "entry" argument set by newInstance and builds the tab adapter. onViewCreated binds the
 * views and attaches the pager and tabs. onDestroyView detaches them so the same adapter can be
 * attached again when the view is recreated.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.LwFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.adapters.TabsAdapter;
import com.valrovel.animedroid.widget.MaterialTabs;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.util.AnalyticsTracker;

public class AnimeFragment extends LwFragment {
    @InjectView(R.id.pagerView)
    ViewPager mPager;

    @InjectView(R.id.pagerTabs)
    MaterialTabs mTabs;

    private TabsAdapter adapter;
    private MdEntry entry;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        entry = (MdEntry) args.get("entry");
        adapter = new TabsAdapter(this);
        // Both pages receive the same bundle, so each child fragment reads the same "entry"
        // argument.
        adapter.addPage(R.string.episodes, EpisodesFragment.class, args);
        adapter.addPage(R.string.anime_info, AnimeInfoFragment.class, args);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_anime, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // The views exist only after ButterKnife.inject, so the adapter is attached here rather
        // than in onCreate.
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(entry.title);
        AnalyticsTracker.sendFragmentScreen(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tabs are unhooked before the pager loses its adapter, and then the bound fields are
        // cleared.
        mTabs.clearViewPager();
        mPager.setAdapter(null);
        ButterKnife.reset(this);
    }


    public static AnimeFragment newInstance(MdEntry entry) {
        AnimeFragment f = new AnimeFragment();

        Bundle data = new Bundle();
        data.putParcelable("entry", entry);
        f.setArguments(data);

        return f;
    }
}
