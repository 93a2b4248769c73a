// Stand-in for the support library's ViewPager: shows one page fragment of its adapter at a time
// in this container; the shown page gets setUserVisibleHint(true).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            show(0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // An item out of range is ignored here, whereas the support ViewPager clamps it to the
        // first or last page.
        if (item != currentItem && item >= 0 && item < adapter.getCount()) {
            currentItem = item;
            show(item);
            if (listener != null) {
                listener.onPageSelected(item);
            }
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void show(int position) {
        Fragment page = adapter.showPage(getId(), position);
        page.setUserVisibleHint(true);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
