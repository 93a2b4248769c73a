// Stand-in for the support library's fragment pager adapter: getCount, getItem and getPageTitle.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows the page at position in the container, through the pager's fragment manager. */
    public Fragment showPage(int containerId, int position) {
        Fragment page = getItem(position);
        fragmentManager.manager.beginTransaction()
                .replace(containerId, page.getHost())
                .commitNowAllowingStateLoss();
        return page;
    }
}
