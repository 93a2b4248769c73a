/*
 * Loads the episodes through the entry's provider on a background task started in onCreate, before
 * any view exists, and fills the adapter when the task ends. The adapter is attached to the list
 * once the view is created, so episodes show whether they arrive before or after that. A tap opens
 * that episode's links in the shared frame, and Back returns here.
 */
package com.valrovel.animedroid.fragments.bases;

import android.os.Bundle;
import android.support.v4.app.LwListFragment;
import android.view.View;
import android.widget.ListView;

import com.valrovel.animedroid.adapters.EpisodesAdapter;
import com.valrovel.animedroid.fragments.LinksFragment;
import com.valrovel.animedroid.providers.IProvider;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.tasks.BaseAsyncTask;

import java.util.List;

/**
 * The episodes of the "entry" argument, loaded in the background. A tapped episode opens its
 * LinksFragment.
 */
public class BaseEpisodesFragment extends LwListFragment {
    protected EpisodesAdapter adapter;
    protected MdEntry entry;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        entry = getArguments().getParcelable("entry");
        // Created before the load starts, so onPostExecute has an adapter to fill.
        adapter = new EpisodesAdapter(this);
        new LoadTask().start();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addAdapters();
    }


    /**
     * Sets the list's adapter once the list exists.
     */
    protected void addAdapters() {
        setListAdapter(adapter);
    }


    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Episode episode = (Episode) listView.getItemAtPosition(position);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(AppResources.Id.frameFragment, LinksFragment.newInstance(episode)).addToBackStack(null).commit();
    }


    /**
     * A failed load leaves the list empty.
     */
    class LoadTask extends BaseAsyncTask<Void, Void, List<Episode>> {

        @Override
        protected List<Episode> doInBackground(Void... params) {
            try {
                // The cast expects the entry's provider to be this app's IProvider; any exception,
                // from the site or from the cast, ends the load with null.
                return ((IProvider) entry.getProvider()).getEpisodes(entry);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Episode> episodes) {
            if (episodes != null) {
                adapter.setItems(episodes);
            }
        }
    }
}
