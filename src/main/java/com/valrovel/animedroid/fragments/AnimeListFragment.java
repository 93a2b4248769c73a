/*
 * Lists the entries of the fragment's provider. Loading starts in onCreate, loadEntries fetches
 * the list, and onEntriesLoaded fills the adapter or shows a toast. entriesRetrieved remembers the
 * outcome, so a view created later keeps or drops its empty placeholder to match.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.fragments.interfaces.IFlavorAnimeListFragment;
import com.telratro.lrecyclerview.LRecyclerView;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

public class AnimeListFragment extends IFlavorAnimeListFragment<Void> implements View.OnClickListener {
    /**
     * True only after a load has returned at least one entry.
     */
    private boolean entriesRetrieved = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLoading();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The placeholder is installed on every new view, and onViewCreated removes it again if
        // entries have already arrived.
        getRecyclerView().setEmptyView(R.layout.fragment_anime_list_empty);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateEmptyView(entriesRetrieved);
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.animes);
    }


    @Override
    @OnClick(R.id.buttonBack)
    public void onClick(View v) {
        goBack();
    }


    @Override
    protected List<MdEntry> loadEntries(Void... params) {
        // Cleared at the start of each fetch; onEntriesLoaded sets it again from the result.
        entriesRetrieved = false;

        List<MdEntry> entries = null;

        // Any provider exception leaves entries null, and onEntriesLoaded treats that like an
        // empty list.
        try {
            entries = provider.getEntries();
        } catch (Exception e) {
            com.a.a.a_2.a(e);
        }

        return entries;
    }


    @Override
    protected void onEntriesLoaded(List<MdEntry> entries) {
        super.onEntriesLoaded(entries);
        FragmentActivity activity = getActivity();

        // Null and empty both count as not retrieved. For example, a provider returning zero
        // entries shows the toast.
        boolean retrieved = entries != null && !entries.isEmpty();

        if (retrieved) {
            adapter.addEntries(entries);
        } else if (activity != null) {
            Toast.makeText(activity, R.string.shows_not_retrieved, Toast.LENGTH_LONG).show();
        }

        setListShown(true, true);
        updateEmptyView(retrieved);
    }


    /**
     * Records the outcome, and removes the placeholder only when entries exist and the view is
     * present.
     */
    private void updateEmptyView(boolean retrieved) {
        LRecyclerView rv = getRecyclerView();
        this.entriesRetrieved = retrieved;

        if (rv != null && this.entriesRetrieved) {
            rv.setEmptyView(null);
        }
    }
}
