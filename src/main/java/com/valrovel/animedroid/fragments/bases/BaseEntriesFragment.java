/*
 * Base of the entry-grid screens: onCreate reads the provider argument and builds the adapter,
 * onCreateView puts it in a two-column grid, and the options menu adds a search box that filters
 * the adapter on every keystroke, plus a Favorites item. Taps on an entry or on Favorites replace
 * the fragment in the shared frame and push that change on the back stack, so Back returns here.
 * Subclasses share loadState: onViewCreated shows the progress wheel while it is LOADING, and
 * onEntriesLoaded sets it to LOADED.
 */
package com.valrovel.animedroid.fragments.bases;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.adapters.EntryAdapter;
import com.valrovel.animedroid.fragments.AnimeFragment;
import com.valrovel.animedroid.fragments.FavoritesFragment;
import com.valrovel.animedroid.providers.IProvider;
import com.valrovel.animedroid.widget.SearchBox;
import com.telratro.lrecyclerview.LRecyclerView;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.adapters.base.BaseRecyclerAdapter;
import com.telratro.mediadroid.adapters.base.MdAdapter;
import com.telratro.mediadroid.fragments.ProgressFragment;
import com.telratro.mediadroid.fragments.interfaces.LoadState;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

/**
 * A grid of the entries of the "provider" argument, with a progress wheel while they load, a
 * search box that filters them and a Favorites item. A tapped entry opens its AnimeFragment.
 * IFlavorAnimeListFragment adds the load; the members here don't depend on its parameters, so
 * that a raw subclass (SearchFragment) still overrides onResults(List<MdEntry>).
 */
public abstract class BaseEntriesFragment extends ProgressFragment implements BaseRecyclerAdapter.OnItemClickListener<EntryAdapter.ViewHolder> {
    protected IProvider provider;
    protected EntryAdapter adapter;
    /**
     * Starts IDLE, so a view created before any load shows the list rather than the wheel.
     */
    protected LoadState loadState = LoadState.IDLE;
    protected SearchBox searchView;
    protected Menu optionsMenu;

    /**
     * What the grid shows and the search text filters, as returned by createAdapter; taps are
     * reported by adapter instead.
     */
    private MdAdapter listAdapter;
    private LRecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = getArguments().getParcelable("provider");
        // createAdapter must end up calling createEntryAdapter, which sets adapter as a side
        // effect, because the next line dereferences it.
        listAdapter = createAdapter();
        adapter.setOnItemClickListener(this);
        setHasOptionsMenu(true);
    }


    /**
     * Lets a subclass give the grid a different adapter; by default it is the entry adapter
     * itself.
     */
    protected MdAdapter createAdapter() {
        return createEntryAdapter();
    }


    protected EntryAdapter createEntryAdapter() {
        adapter = new EntryAdapter(this);
        return adapter;
    }


    /**
     * The page a search starts from; SearchPager counts pages from 1.
     */
    protected int getFirstPage() {
        return 1;
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entries, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The grid is set up each time a view is created, because onDestroyView drops the
        // reference.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(listAdapter);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Keeps the progress wheel up when the view is recreated while a load is still running;
        // otherwise the list shows at once, without fading in.
        setListShown(loadState != LoadState.LOADING, false);
    }


    /**
     * The injected views are kept, so a load that ends after this still finds them.
     */
    @Override
    public void onDestroyView() {
        recyclerView = null;
        super.onDestroyView();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_entries, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        optionsMenu = menu;

        // A new SearchBox is made each time the menu is built, replacing the previous one.
        searchView = new SearchBox(menu.findItem(R.id.itemSearch));
        searchView.view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling; the
                // filtering already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                listAdapter.setFilter(text);
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemFavorites) {
            // Favorites opens for the same provider this grid shows.
            showFragment(FavoritesFragment.newInstance(provider));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(View anchor, EntryAdapter.ViewHolder holder) {
        showFragment(AnimeFragment.newInstance(holder.entry));
    }


    /**
     * Null while the fragment has no view.
     */
    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }


    public LRecyclerView getListLayout() {
        return recyclerView;
    }


    public RecyclerView.LayoutManager getLayoutManager() {
        // Throws if called while the fragment has no view, since recyclerView is then null.
        return recyclerView.getLayoutManager();
    }


    public void setListShown(boolean shown, boolean animate) {
        setContentShown(shown);

        // The fade-in runs only when the list is being shown, an animation was asked for and a
        // view exists to find the content container in.
        if (shown && animate && getView() != null) {
            getView().findViewById(AppResources.Id.contentContainer).startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        }
    }


    protected void goBack() {
        getActivity().onBackPressed();
    }


    protected void onResults(List<MdEntry> entries) {
        onEntriesLoaded(entries);
    }


    protected void onEntriesLoaded(List<MdEntry> entries) {
        // Here it only records that the load ended; it neither fills the adapter nor hides the
        // progress wheel.
        loadState = LoadState.LOADED;
    }


    private void showFragment(Fragment fragment) {
        // replace swaps out whatever fragment sits in the frame, and addToBackStack(null) lets
        // Back bring this grid back.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(AppResources.Id.frameFragment, fragment).addToBackStack(null).commit();
    }
}
