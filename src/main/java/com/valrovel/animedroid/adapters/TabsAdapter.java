/*
 * Builds pager tabs from a list of page descriptions, each holding a title, a fragment class name
 * and arguments. addPage appends pages in call order. getItem creates a new fragment for a
 * position through Fragment.instantiate, using that page's description.
 */
package com.valrovel.animedroid.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsAdapter extends FragmentPagerAdapter
{
	private Context context;
	private List<Page> pages = new ArrayList<>();


	public TabsAdapter(Context context, FragmentManager fm)
    {
		super(fm);
		this.context = context;
	}


	/**
	 * Uses the child fragment manager, so the tab fragments are nested inside this fragment.
	 */
	public TabsAdapter(Fragment fragment)
    {
		this(fragment.getActivity(), fragment.getChildFragmentManager());
	}


	@Override
	public int getCount()
    {
		return pages.size();
	}


	@Override
	public Fragment getItem(int position)
    {
		Page page = pages.get(position);
		return page == null ? null : Fragment.instantiate(context, page.className, page.arguments);
	}


	@Override
	public CharSequence getPageTitle(int position)
    {
		Page page = pages.get(position);
		return page == null ? null : page.title;
	}


	public void addPage(int resId, Class<? extends Fragment> clazz, Bundle args)
    {
		addPage(context.getString(resId), clazz, args);
	}


	public void addPage(String title, Class<? extends Fragment> clazz, Bundle args)
    {
		pages.add(new Page(title, clazz, args));
    }


    public static class Page
    {
		public String title;
		public String className;
		public Bundle arguments;

        /**
         * Stores the class name rather than the class, since Fragment.instantiate takes a name; a
         * null clazz throws NullPointerException.
         */
        public Page(String title, Class<? extends Fragment> clazz, Bundle arguments) {
            this.title = title;
            this.className = clazz.getName();
            this.arguments = arguments;
        }
    }

}
