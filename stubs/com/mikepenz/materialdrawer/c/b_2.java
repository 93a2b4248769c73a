// Stands in for MaterialDrawer's base drawer item (com.mikepenz.materialdrawer): a name,
// description and abbreviation shown in a row built from the item's layout, and a tag.
package com.mikepenz.materialdrawer.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.materialdrawer.R;

public abstract class b_2 implements com.mikepenz.materialdrawer.c.a.b_2 {
    private String name;
    private String description;
    private String abbreviation;
    private Object tag;

    /** Layout of the row. */
    public int a() {
        return R.layout.item_drawer;
    }

    /** Item type; rows are reused only between items of one type. */
    @Override
    public String b() {
        return "PRIMARY_ITEM";
    }

    public b_2 b(String description) {
        this.description = description;
        return this;
    }

    public b_2 c(String name) {
        this.name = name;
        return this;
    }

    public b_2 d(String abbreviation) {
        this.abbreviation = abbreviation;
        return this;
    }

    public b_2 a(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Object l() {
        return tag;
    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public View a(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !b().equals(view.getTag())) {
            view = inflater.inflate(a(), parent, false);
            view.setTag(b());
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
