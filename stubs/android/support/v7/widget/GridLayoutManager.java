// Stand-in for the support library's GridLayoutManager: the span count sets the grid's columns;
// A() gives the item count and l() the last visible position.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int A() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    public int l() {
        return recyclerView.grid.getLastVisiblePosition();
    }
}
