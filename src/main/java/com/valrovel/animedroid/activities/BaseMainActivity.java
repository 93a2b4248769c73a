/*
 * Builds the navigation drawer in onCreate and turns drawer clicks into screens. Items go in this
 * order: favorites, one item per provider from ProviderList, then database search, local files,
 * downloads, preferences, and a rate link to this app's store page. The drawer's list view is then
 * added to the frameDrawer container. onItemClick either shows a new fragment through
 * MdStackMainActivity's showFragment or starts the item's intent; other kinds of item do nothing.
 */
package com.valrovel.animedroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.telratro.mediadroid.activities.main.MdStackMainActivity;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.drawer.FragmentDrawerItem;
import com.valrovel.animedroid.drawer.IntentDrawerItem;
import com.valrovel.animedroid.drawer.ProviderDrawerItem;
import com.valrovel.animedroid.fragments.DbSearchFragment;
import com.valrovel.animedroid.fragments.DownloadsFragment;
import com.valrovel.animedroid.fragments.FavoritesFragment;
import com.valrovel.animedroid.fragments.LocalFragment;
import com.valrovel.animedroid.fragments.PreferencesFragment;
import com.valrovel.animedroid.fragments.WelcomeFragment;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.providers.ProviderList;

/**
 * The main screen: the drawer beside the fragment stack, with WelcomeFragment at its root.
 */
public class BaseMainActivity extends MdStackMainActivity implements Drawer.OnDrawerItemClickListener {

    private Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById(R.id.frameDrawer) below relies on the view hierarchy being in place once
        // this call returns.
        super.onCreate(savedInstanceState);

        // setOnDrawerItemClickListener returns the drawer, so the chain both stores it and
        // registers this activity as its click listener.
        drawer = new Drawer(this).setOnDrawerItemClickListener(this);
        drawer.addItems(new FragmentDrawerItem().setFragmentClass(FavoritesFragment.class).withName(getString(R.string.favorites)));
        // Provider items sit between favorites and the fixed items, so the positions passed to
        // onItemClick shift with the number of providers.
        for (IProvider provider : ProviderList.getAll(getResources())) {
            drawer.addItems(new ProviderDrawerItem(provider));
        }
        // DbSearchFragment's arguments are copied from a throwaway instance, so the fragment
        // created on click gets the same arguments newInstance would give.
        drawer.addItems(
                new FragmentDrawerItem().setFragmentClass(DbSearchFragment.class)
                        .setArguments(DbSearchFragment.newInstance().getArguments()).withName(getString(R.string.db_search)),
                new FragmentDrawerItem().setFragmentClass(LocalFragment.class).withName(getString(R.string.local_files)),
                new FragmentDrawerItem().setFragmentClass(DownloadsFragment.class).withName(getString(R.string.downloads)),
                new FragmentDrawerItem().setFragmentClass(PreferencesFragment.class).withName(getString(R.string.preferences)),
                new IntentDrawerItem().setAction(Intent.ACTION_VIEW)
                        .setUriString("market://details?id=" + getPackageName()).withName(getString(R.string.rate)));
        ((ViewGroup) findViewById(R.id.frameDrawer)).addView(drawer.getListView());
    }

    @Override
    protected Fragment createRootFragment() {
        // WelcomeFragment lies at the bottom of the stack and shows before any drawer choice is
        // made.
        return new WelcomeFragment();
    }

    public Drawer getDrawer() {
        return drawer;
    }

    @Override
    public void onItemClick(int position, IDrawerItem drawerItem) {
        if (drawerItem instanceof FragmentDrawerItem) {
            // The drawer position is passed to createFragment together with the activity.
            showFragment(((FragmentDrawerItem) drawerItem).createFragment(this, position));
        } else if (drawerItem instanceof IntentDrawerItem) {
            ((IntentDrawerItem) drawerItem).start(this);
        }
    }
}
