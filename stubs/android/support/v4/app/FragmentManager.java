// Stand-in for the support library's FragmentManager, handing the work to the platform
// android.app.FragmentManager.
package android.support.v4.app;

/**
 * Unlike the support library's class, only these few calls exist, and a back-stack listener cannot
 * be removed.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = manager.findFragmentById(id);
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).fragment : null;
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public void popBackStack() {
        manager.popBackStack();
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(listener::onBackStackChanged);
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
