// Stand-in for the support library's FragmentActivity, on the platform Activity and its
// FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
