package com.valrovel.animedroid.fragments.interfaces;

import com.valrovel.animedroid.fragments.bases.BaseEntriesFragment;
import com.telratro.mediadroid.fragments.interfaces.LoadState;
import com.telratro.mediadroid.models.MdEntry;
import com.telratro.mediadroid.tasks.BaseAsyncTask;

import java.util.List;

/**
 * Loads the entries of a BaseEntriesFragment in the background. load(params) hands the params to
 * loadInBackground, which by default calls loadEntries; its result goes to onResult, which by
 * default calls onResults, and that calls onEntriesLoaded. A subclass overrides the step it
 * needs.
 */
public abstract class IFlavorAnimeListFragment<Params> extends BaseEntriesFragment {
    private LoadTask loadTask;


    @SuppressWarnings("unchecked")
    public void startLoading() {
        load((Params[]) null);
    }


    /**
     * Cancels the running load and shows the progress wheel until the new one ends.
     */
    @SafeVarargs
    public final void load(Params... params) {
        cancelLoading();
        loadState = LoadState.LOADING;
        setListShown(false, false);

        loadTask = new LoadTask();
        loadTask.start(params);
    }


    protected void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }


    @Override
    public void onDestroy() {
        cancelLoading();
        super.onDestroy();
    }


    protected Object loadInBackground(Params... params) {
        return loadEntries(params);
    }


    protected List<MdEntry> loadEntries(Params... params) {
        return null;
    }


    @SuppressWarnings("unchecked")
    protected void onResult(Object result) {
        onResults((List<MdEntry>) result);
    }


    private class LoadTask extends BaseAsyncTask<Params, Void, Object> {

        @Override
        protected Object doInBackground(Params... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult(result);
        }
    }
}
