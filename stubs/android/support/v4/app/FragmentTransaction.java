// Stand-in for the support library's FragmentTransaction (a(int, Fragment) replaces, a() and b()
// commit), on the platform android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment.getHost());
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int a() {
        return transaction.commit();
    }

    public int b() {
        return transaction.commit();
    }
}
