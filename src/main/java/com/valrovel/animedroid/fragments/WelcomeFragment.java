/*
 * Shows the list of providers on the start screen and opens one by selecting its matching item in
 * the main activity's navigation drawer. The favorites menu item selects drawer position 0
 * instead. Views are injected in onViewCreated and reset in onDestroyView, so mTextVersion is
 * usable only between those two calls.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.LwListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrovel.animedroid.Application;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.activities.BaseMainActivity;
import com.valrovel.animedroid.adapters.ProvidersAdapter;
import com.valrovel.animedroid.drawer.ProviderDrawerItem;
import com.valrovel.animedroid.providers.IProvider;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

public class WelcomeFragment extends LwListFragment {

    @InjectView(R.id.textVersion)
    TextView mTextVersion;


    private ProvidersAdapter adapter;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The adapter's items are the providers that onListItemClick casts back to IProvider.
        adapter = new ProvidersAdapter(this);
        setListAdapter(adapter);

        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_welcome, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflated with no parent, so layout params set on the layout's root are not applied.
        return inflater.inflate(R.layout.fragment_welcome, null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The host must be a BaseMainActivity; any other activity type fails this cast.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        boolean res = true;

        switch (item.getItemId()) {
            case R.id.itemFavorites:
                // Favorites sits at drawer position 0, and true asks the drawer to run its click
                // handling as well as move the selection.
                activity.getDrawer().setSelection(0, true);
                break;

            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        mTextVersion.setText(getString(R.string.version, "1.1.4"));
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.app_name);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.getRefWatcher().watch(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        IProvider provider = (IProvider) adapter.getItem(position);

        Drawer drawer = activity.getDrawer();
        // A provider that is missing from the drawer gives -1.
        drawer.setSelection(indexOfProvider(drawer, provider), true);
    }


    /**
     * Scans the drawer for a ProviderDrawerItem whose tag, an IProvider, has the same id. For
     * example, with favorites, provider A and provider B in that order, B's id returns 2. Returns
     * -1 when nothing matches.
     */
    private int indexOfProvider(Drawer drawer, IProvider provider) {
        String providerId = provider.getId();
        List<IDrawerItem> items = drawer.getDrawerItems();

        for (IDrawerItem item : items) {
            int position = items.indexOf(item);

            if (item instanceof ProviderDrawerItem) {
                if (providerId.equals(((IProvider) item.getTag()).getId())) {
                    return position;
                }
            }
        }

        return -1;
    }

}
