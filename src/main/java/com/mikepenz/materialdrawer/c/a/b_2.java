package com.mikepenz.materialdrawer.c.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for drawer items, each able to build its own view.
 */
public interface b_2 {
    public Object l();

    public boolean t();

    public String b();

    /**
     * Builds the view for this drawerItem
     */
    public View a(LayoutInflater inflater, View convertView, ViewGroup parent);

}
