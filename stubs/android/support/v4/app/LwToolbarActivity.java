// Stand-in for the support library's toolbar activity: the platform action bar as the support
// ActionBar, and onCreate calls the setupContent hook that sets the content view.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

public abstract class LwToolbarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState);
    }

    protected abstract void setupContent(Bundle savedInstanceState);

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
