// Stand-in for the support library's FragmentTransaction, on the platform android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Unlike the support library's class, only replace, addToBackStack and commit exist.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment.getHost());
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
