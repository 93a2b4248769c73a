// Stand-in for the support library's list fragment: the view's @android:id/list shows the adapter
// that setListAdapter sets, and item clicks come to onListItemClick.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LwListFragment extends LwFragment {
    private ListAdapter adapter;
    private ListView listView;

    public void setListAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }
    }

    public void onListItemClick(ListView listView, View view, int position, long id) {
    }

    /** Like the support ListFragment, a plain list when a subclass gives no view of its own. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> onListItemClick(listView, row, position, id));
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }
}
