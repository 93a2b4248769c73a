package com.valrovel.animedroid.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovel.animedroid.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the pager's adapter. A tap on a tab shows
 * its page, and the tab of the shown page is selected.
 */
public class MaterialTabs extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;

    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        removeAllViews();

        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text, null));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        onPageSelected(pager.getCurrentItem());
    }

    public void clearViewPager() {
        pager.setOnPageChangeListener(null);
        pager = null;
        removeAllViews();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
