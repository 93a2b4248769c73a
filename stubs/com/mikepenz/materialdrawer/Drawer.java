// Stands in for MaterialDrawer's Drawer (com.mikepenz.materialdrawer): its items shown in a
// platform ListView that the activity places in its layout, one item selected at a time.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Drawer {

    public interface OnDrawerItemClickListener {
        void onItemClick(int position, IDrawerItem drawerItem);
    }

    private final List<IDrawerItem> items = new ArrayList<>();
    private final ListView listView;
    private OnDrawerItemClickListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return items.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position).convertView(LayoutInflater.from(parent.getContext()), convertView, parent);
        }
    };

    public Drawer(Activity activity) {
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> setSelection(position, true));
    }

    public Drawer addItems(IDrawerItem... drawerItems) {
        Collections.addAll(items, drawerItems);
        adapter.notifyDataSetChanged();
        return this;
    }

    public Drawer setOnDrawerItemClickListener(OnDrawerItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Selects the item at position and, when fire, hands it to the click listener. A position
     * outside the items selects nothing.
     */
    public void setSelection(int position, boolean fire) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        listView.setItemChecked(position, true);
        if (fire && listener != null) {
            listener.onItemClick(position, items.get(position));
        }
    }

    /** The items, in drawer order. */
    public List<IDrawerItem> getDrawerItems() {
        return items;
    }
}
