// Stand-in for the support library's fragment with an action bar: getSupportActionBar() gives the
// hosting activity's support ActionBar.
package android.support.v4.app;

import android.support.v7.app.ActionBar;

public class LwFragment extends Fragment {

    public ActionBar getSupportActionBar() {
        return ((LwToolbarActivity) getActivity()).getSupportActionBar();
    }
}
