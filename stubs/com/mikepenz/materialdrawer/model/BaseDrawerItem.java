// Stands in for MaterialDrawer's base drawer item (com.mikepenz.materialdrawer): a name,
// description and abbreviation shown in a row built from the item's layout, and a tag.
package com.mikepenz.materialdrawer.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public abstract class BaseDrawerItem implements IDrawerItem {
    private String name;
    private String description;
    private String abbreviation;
    private Object tag;

    /** Layout of the row. */
    public int getLayoutRes() {
        return R.layout.item_drawer;
    }

    /** Item type; rows are reused only between items of one type. */
    @Override
    public String getType() {
        return "PRIMARY_ITEM";
    }

    public BaseDrawerItem withDescription(String description) {
        this.description = description;
        return this;
    }

    public BaseDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    public BaseDrawerItem withAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
        return this;
    }

    public BaseDrawerItem withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public View convertView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !getType().equals(view.getTag())) {
            view = inflater.inflate(getLayoutRes(), parent, false);
            view.setTag(getType());
        }
        setText(view, R.id.name, name);
        setText(view, R.id.description, description);
        setText(view, R.id.abbreviation, abbreviation);
        return view;
    }

    private static void setText(View row, int id, String text) {
        TextView textView = row.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
