/*
 * Loads the episode's links through its provider on a background task started in onCreate, and
 * fills the adapter when they arrive; the adapter is attached to the list once its view exists. A
 * tapped link goes to chooseAction, which BaseLocalFragment also uses for files. It asks
 * ActionRegistry for the actions that can handle the video, lists them in a dialog and starts the
 * chosen one.
 */
package com.valrovel.animedroid.fragments.bases;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LwListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovel.animedroid.adapters.LinksAdapter;
import com.valrovel.animedroid.providers.IProvider;
import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.Link;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.tasks.BaseAsyncTask;
import com.telratro.vihosts.models.Video;

import java.util.List;

/**
 * The links of the "episode" argument, loaded in the background. A tapped link offers the actions
 * available for its video; the chosen one starts with the link, whose parent is the episode.
 */
public class BaseLinksFragment extends LwListFragment {
    protected LinksAdapter adapter;
    protected Episode episode;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        episode = getArguments().getParcelable("episode");
        adapter = new LinksAdapter(this);
        new LoadTask().start();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addAdapters();
    }


    protected void addAdapters() {
        setListAdapter(adapter);
    }


    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        final Link link = (Link) listView.getItemAtPosition(position);
        final Video video = link.getVideo();
        // The link itself, not the episode, is passed as the object.
        chooseAction(getActivity(), video, link);
    }


    /**
     * Offers the actions available for the video, with their names and icons; the chosen one
     * starts with the activity, the video and the object.
     */
    public static void chooseAction(final FragmentActivity activity, final Video video, final MdObject object) {
        // An empty list still opens the dialog, just with no rows.
        final List<Action> actions = ActionRegistry.availableFor(activity, video);

        ArrayAdapter<Action> choices = new ArrayAdapter<Action>(activity, android.R.layout.select_dialog_item, android.R.id.text1, actions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills a select_dialog_item row through its text1 TextView; the text is
                // then replaced with the action's name and its icon is set at the left.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(actions.get(position).getName());
                row.setCompoundDrawablesWithIntrinsicBounds(actions.get(position).getIcon(), 0, 0, 0);
                return row;
            }
        };

        // which is the tapped row's position, the same index as in actions, so the lambda starts
        // the action that row shows.
        new AlertDialog.Builder(activity)
                .setAdapter(choices, (dialog, which) -> actions.get(which).start(activity, video, object))
                .show();
    }


    /**
     * A failed load leaves the list empty.
     */
    class LoadTask extends BaseAsyncTask<Void, Void, List<Link>> {

        @Override
        protected List<Link> doInBackground(Void... params) {
            try {
                // If the site fails, or the provider is not this app's IProvider, the load returns
                // null.
                return ((IProvider) episode.getProvider()).getLinks(episode);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Link> links) {
            if (links != null) {
                adapter.setLinks(links);
            }
        }
    }
}
