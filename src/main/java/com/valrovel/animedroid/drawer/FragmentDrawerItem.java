/*
 * Drawer entry that builds a fragment on demand. The setters store a fragment class and optional
 * base arguments, and createFragment instantiates that class with a copy of those arguments plus
 * the item's position.
 */
package com.valrovel.animedroid.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mikepenz.materialdrawer.model.BaseDrawerItem;

public class FragmentDrawerItem extends BaseDrawerItem {
    private Class<? extends Fragment> fragmentClass;
    private Bundle arguments;


    /**
     * fragmentClass must be set before this is called, or getName fails. Copying the bundle keeps
     * the stored arguments free of the "position" key written on each call.
     */
    public Fragment createFragment(Context context, int position) {
        Bundle args = arguments != null
                ? new Bundle(arguments)
                : new Bundle();

        args.putInt("position", position);

        return Fragment.instantiate(context, fragmentClass.getName(), args);
    }


    public FragmentDrawerItem setArguments(Bundle args) {
        this.arguments = args;
        return this;
    }


    public FragmentDrawerItem setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }
}
