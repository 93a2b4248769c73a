package com.telratro.mediadroid.tasks;

import android.os.AsyncTask;

/**
 * AsyncTask started on the thread pool, so tasks of different screens run side by side.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final void start(Params... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
