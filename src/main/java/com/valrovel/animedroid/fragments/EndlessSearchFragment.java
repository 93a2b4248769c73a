/*
 * Adds paging to the search screen. When the grid is scrolled to its last item, a task asks the
 * current search pager for its next page and appends those entries to the adapter. The scroll
 * listener is attached when the view is created and removed when it is destroyed. The inherited
 * loadState field gates new starts: the task sets it to LOADING before it runs and back to LOADED
 * when results arrive, so scroll events during a load start no other task.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.valrovel.animedroid.R;
import com.telratro.mediadroid.fragments.interfaces.LoadState;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.tasks.BaseAsyncTask;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class EndlessSearchFragment extends SearchFragment {

    @InjectView(R.id.progressBar)
    ProgressWheel mProgressBar;


    /**
     * Holds the most recently started page task, so cancelLoading can stop it.
     */
    private EndlessLoadTask loadTask;


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The list must use a GridLayoutManager, because any other manager type fails this
            // cast.
            GridLayoutManager layout = (GridLayoutManager) getLayoutManager();
            int itemCount = layout.getItemCount();
            int lastVisiblePosition = layout.findLastVisibleItemPosition();
            // Load the next page once the end of the list is reached
            boolean loadMore = itemCount > 0 && lastVisiblePosition + 1 >= itemCount;

            // Example: with 20 items and position 19 as the last visible one, 19 + 1 >= 20 sets
            // loadMore. A page still loads only if the search is not finished, no load is running
            // and the pager reports a next page.
            if (loadMore && !isFinished() && !isLoading() && hasMore()) {
                loadTask = startLoadTask();
            }
        }
    };


    @Override
    public void onDestroyView() {
        // This removal pairs with the add in onViewCreated, so a recreated view never carries two
        // listeners that would start double loads.
        getRecyclerView().removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().addOnScrollListener(scrollListener);
    }


    @Override
    protected void cancelLoading() {
        super.cancelLoading();

        if (loadTask != null) {
            // Cancels with interruption, and the spinner below is hidden even when no task was
            // ever started.
            loadTask.cancel(true);
        }

        mProgressBar.setVisibility(View.GONE);
    }


    private boolean isFinished() {
        return currentSearch != null && currentSearch.isFinished();
    }


    private boolean isLoading() {
        return loadState == LoadState.LOADING;
    }


    private boolean hasMore() {
        return currentSearch != null && currentSearch.hasNextPage();
    }


    private EndlessLoadTask startLoadTask() {
        EndlessLoadTask task = new EndlessLoadTask();
        task.start();
        return task;
    }


    class EndlessLoadTask extends BaseAsyncTask<Void, Void, List<MdEntry>> {

        @Override
        protected void onPreExecute() {
            // Set before the background step, so scroll events that arrive meanwhile see
            // isLoading() and start nothing.
            loadState = LoadState.LOADING;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<MdEntry> doInBackground(Void... params) {
            return fetchNextPage(params);
        }

        @Override
        protected void onPostExecute(List<MdEntry> entries) {
            deliverResults(entries);
        }

        protected List<MdEntry> fetchNextPage(Void... params) {
            // The pager is advanced before the read, so getEntries returns the new page.
            currentSearch.nextPage();

            List<MdEntry> entries = null;

            try {
                entries = currentSearch.getEntries();
            } catch (Exception ex) {
                // A failed page yields no entries, and the pager steps back so a later scroll
                // reads it again
                currentSearch.previousPage();
            }

            return entries;
        }

        protected void deliverResults(List<MdEntry> entries) {
            loadState = LoadState.LOADED;
            mProgressBar.setVisibility(View.GONE);

            if (entries != null) {
                // Appends rather than replaces, so earlier pages stay in the list; a null result
                // from a failed page leaves the list unchanged.
                adapter.addEntries(entries);
            }
        }

    }

}
