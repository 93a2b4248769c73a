// Stand-in for the support library's GridLayoutManager: the span count sets the grid's columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int getItemCount() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    public int findLastVisibleItemPosition() {
        return recyclerView.grid.getLastVisiblePosition();
    }
}
