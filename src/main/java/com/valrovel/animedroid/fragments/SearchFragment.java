/*
 * Runs searches against the fragment's provider and shows the results in the list. A submitted
 * query or a letter picked from the menu calls load, which runs search in the background. search
 * builds a new SearchPager, keeps it in currentSearch for subclasses that page further, and reads
 * its first entries. onResults then replaces the list and shows a toast for an error or an empty
 * result. The search button expands the search view, and the letter button opens the letter
 * submenu.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.fragments.interfaces.IFlavorAnimeListFragment;
import com.valrovel.animedroid.menus.LetterMenu;
import com.valrovel.animedroid.providers.SearchPager;
import com.valrovel.animedroid.storage.QueryHistory;
import com.valrovel.animedroid.widget.SearchQueryListener;
import com.telratro.mediadroid.fragments.interfaces.LoadState;
import com.telratro.mediadroid.models.MdEntry;

import java.util.List;

public class SearchFragment extends IFlavorAnimeListFragment implements View.OnClickListener {

    @InjectView(R.id.textProvider)
    TextView mTextProvider;


    /**
     * Replaced by each search and null until the first one.
     */
    protected SearchPager currentSearch;


    private final SearchQueryListener queryListener = new SearchQueryListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            boolean res = false;
            FragmentActivity activity = getActivity();

            // Queries shorter than three characters are refused with a toast and false, and the
            // search view stays open; for example "ab" is refused while "abc" runs a search.
            if (query.length() < 3) {
                Toast.makeText(activity, R.string.query_short, Toast.LENGTH_LONG).show();
            } else {
                searchView.collapse();
                QueryHistory.addQuery(activity, query);
                // false marks a typed query, so search calls provider.search rather than
                // browseLetter.
                load(query, false);
                res = true;
            }

            return res;
        }

    };


    @Override
    protected Object loadInBackground(Object[] params) {
        // The params pass through unchanged: a query string followed by a from-menu flag.
        return search(params);
    }


    @Override
    protected void onResult(Object result) {
        onResults((List<MdEntry>) result);
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Starts as LOADED, so nothing counts as loading before the first search.
        loadState = LoadState.LOADED;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        LetterMenu.populate(R.id.groupLetter, menu.findItem(R.id.itemLetter));
        // Once attached, submits from the search view go through the length check in
        // queryListener.
        queryListener.attachTo(searchView);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle state) {
        View view = super.onCreateView(layoutInflater, container, state);
        getListLayout().setEmptyView(R.layout.fragment_search_empty);

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;

        if (item.getGroupId() == R.id.groupLetter) {
            // The item title becomes the query, lower-cased with the default locale, so "B"
            // becomes "b"; true sends it to browseLetter.
            String query = item.getTitle().toString().toLowerCase();
            load(query, true);
            res = true;

        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mTextProvider != null) {
            mTextProvider.setText(provider.getName());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.animes);
    }


    @Override
    public void onDestroyView() {
        if (searchView != null) {
            searchView.collapse();
        }

        super.onDestroyView();
    }


    @Override
    @OnClick({R.id.buttonSearch, R.id.buttonLetter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLetter:
                // Opens the letter submenu as if its menu item had been tapped.
                optionsMenu.performIdentifierAction(R.id.itemLetter, 0);
                break;

            case R.id.buttonSearch:
                searchView.expand();
                break;
        }
    }


    protected List<MdEntry> search(Object... params) {
        String query = (String) params[0];
        // params[1] must be a Boolean, or the unboxing cast fails.
        boolean fromMenu = (boolean) params[1];

        currentSearch = fromMenu ? provider.browseLetter(query) : provider.search(query);

        List<MdEntry> entries = null;

        try {
            entries = currentSearch.getEntries();
        } catch (Exception ex) {
            // On failure entries stays null, and onResults reports that as a search error.
            com.a.a.a_2.a(ex);
        }

        return entries;
    }


    protected void onResults(List<MdEntry> entries) {
        super.onResults(entries);
        FragmentActivity activity = getActivity();

        // The toasts are skipped once the fragment is detached, but the list is still updated.
        if (activity != null) {
            if (entries == null) {
                Toast.makeText(activity, R.string.search_error, Toast.LENGTH_LONG).show();
            } else if (entries.isEmpty()) {
                Toast.makeText(activity, R.string.no_results_found, Toast.LENGTH_LONG).show();
            }
        }

        if (entries != null) {
            // Replaces rather than appends; a null result keeps the old entries.
            adapter.setEntries(entries);
        }

        setListShown(true, true);
    }


}
