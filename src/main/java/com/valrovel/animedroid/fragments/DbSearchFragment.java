/*
 * Search screen backed by one fixed provider. It swaps in a DbEntryAdapter, starts paging at 1,
 * hides the favorites menu item and the provider label, and opens a DbInfoFragment for a tapped
 * result.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.activities.BaseMainActivity;
import com.valrovel.animedroid.adapters.DbEntryAdapter;
import com.valrovel.animedroid.adapters.EntryAdapter;
import com.valrovel.animedroid.providers.ProviderList;
import com.telratro.mediadroid.adapters.base.MdAdapter;

public class DbSearchFragment extends EndlessSearchFragment {


    @Override
    protected MdAdapter createAdapter() {
        // Delegates so that the single adapter created is also stored in the inherited adapter
        // field.
        return createEntryAdapter();
    }


    @Override
    protected int getFirstPage() {
        return 1;
    }


    @Override
    protected EntryAdapter createEntryAdapter() {
        adapter = new DbEntryAdapter(this);
        return adapter;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu inflated by the superclass must contain itemFavorites, or findItem returns
        // nothing to hide.
        menu.findItem(R.id.itemFavorites).setVisible(false);
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_db_search, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextProvider.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(View anchor, EntryAdapter.ViewHolder holder) {
        // The hosting activity must be a BaseMainActivity, or the cast fails.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        activity.showFragment(DbInfoFragment.newInstance(holder.entry));
    }


    public static DbSearchFragment newInstance() {
        DbSearchFragment f = new DbSearchFragment();

        Bundle data = new Bundle();
        // The provider is looked up by a fixed id and passed under "provider", the same key that
        // drawer items use for their fragments.
        data.putParcelable("provider", ProviderList.getProvider("AnimeFLV"));
        f.setArguments(data);

        return f;
    }
}
