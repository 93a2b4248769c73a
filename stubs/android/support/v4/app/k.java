// Stand-in for the support library's fragment pager adapter: b() count, a(int) item, c(int) title.
package android.support.v4.app;

public abstract class k {
    final FragmentManager fragmentManager;

    public k(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int b();

    public abstract Fragment a(int position);

    public CharSequence c(int position) {
        return null;
    }

    /** Shows the page at position in the container, through the pager's fragment manager. */
    public Fragment showPage(int containerId, int position) {
        Fragment page = a(position);
        fragmentManager.manager.beginTransaction()
                .replace(containerId, page.getHost())
                .commitNowAllowingStateLoss();
        return page;
    }
}
