/*
 * Lists the favorites saved for the fragment's provider and starts loading them as soon as the
 * fragment is created. The background step reads them from FavoritesManager, and onResults
 * replaces the adapter's entries and shows the list. The favorites menu item is hidden because
 * this screen already shows them.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.fragments.interfaces.IFlavorAnimeListFragment;
import com.valrovel.animedroid.storage.FavoritesManager;
import com.telratro.mediadroid.models.IProvider;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

public class FavoritesFragment extends IFlavorAnimeListFragment<Void> {

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        load();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.findItem(R.id.itemFavorites).setVisible(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.favorites);
    }


    @Override
    protected List<MdEntry> loadInBackground(Void... params) {
        return FavoritesManager.getInstance(getActivity()).getFavorites(provider);
    }


    @Override
    protected void onResults(List<MdEntry> entries) {
        super.onResults(entries);

        // A null result keeps the current entries, but the list is still shown.
        if (entries != null) {
            adapter.setEntries(entries);
        }

        setListShown(true, true);
    }


    /**
     * The provider is stored in the arguments under "provider", which Android keeps when it
     * recreates the fragment.
     */
    public static FavoritesFragment newInstance(IProvider provider) {
        FavoritesFragment fragment = new FavoritesFragment();

        Bundle args = new Bundle();
        args.putParcelable("provider", provider);
        fragment.setArguments(args);

        return fragment;
    }

}
