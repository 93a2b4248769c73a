/*
 * Splash screen that runs an optional background load and then launches the main screen once.
 * onCreate restores the loaded flag, registers with EventBus, lets the subclass build its content
 * and then starts loading. Either the task's LoadedEvent or a direct call, when there is nothing
 * to load, marks loading done and calls startIfReady. isReady decides when launchMain may run, and
 * launchOnce keeps it to a single call.
 */
package com.telratro.mediadroid.activities.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telratro.mediadroid.events.EventBus;
import com.telratro.mediadroid.tasks.BaseAsyncTask;

public abstract class MdSplashActivity extends Activity {

    /**
     * launched is set only by launchOnce; loaded is saved in the instance state, so a recreated
     * splash does not load again.
     */
    protected boolean launched = false;
    protected boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            loaded = savedInstanceState.getBoolean("loaded");
        }

        EventBus.register(this);

        setupContent(savedInstanceState);

        onPreLoad();
        startLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loaded", loaded);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    public final void onEvent(LoadedEvent event) {
        loaded = true;
        onLoadComplete();
        startIfReady();
    }

    private void startLoading() {
        SplashLoadTask loadTask = createLoadTask();
        // No task, or data already loaded before recreation, counts as finished at once, so
        // onEvent runs with a null event.
        if (loadTask != null
                && !loaded) {
            loadTask.start();
        } else {
            onEvent(null);
        }
    }

    protected boolean isReady() {
        // Subclasses may narrow this, as the ad splash does by also requiring the ad phase to end.
        return launched || loaded;
    }

    protected final void startIfReady() {
        if (isReady()) {
            launchOnce();
        }
    }

    protected final void launchOnce() {
        if (!launched) {
            launched = true;
            launchMain();
        }
    }

    protected abstract void setupContent(Bundle savedInstanceState);

    protected SplashLoadTask createLoadTask() {
        return null;
    }

    protected void onPreLoad() {

    }

    protected void onLoadComplete() {

    }

    protected abstract void launchMain();

    public static abstract class SplashLoadTask extends BaseAsyncTask<Void, Void, Void> {

        /**
         * The application context is kept rather than the activity, and the class is static, so a
         * running task holds no reference to a splash that may already be destroyed.
         */
        private Context appContext;

        public SplashLoadTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        protected final Void doInBackground(Void... params) {
            loadData();
            return null;
        }

        @Override
        protected final void onPostExecute(Void res) {
            // Posted after loadData returns; the splash's onEvent handles it and marks loading
            // done.
            EventBus.post(new LoadedEvent());
        }

        protected abstract void loadData();

        public Context getAppContext() {
            return appContext;
        }

    }

    protected static class LoadedEvent {

    }
}
