/*
 * Declares what a drawer item provides: a tag, an enabled flag, a type string, and a view it
 * builds, with a possibly reusable convertView.
 */
package com.mikepenz.materialdrawer.model.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IDrawerItem {
    public Object getTag();

    public boolean isEnabled();

    public String getType();

    /**
     * Builds the view for this drawerItem
     */
    public View convertView(LayoutInflater inflater, View convertView, ViewGroup parent);

}
