// Stand-in for the support library's RecyclerView: a platform GridView inside does the layout,
// scrolling and recycling of the adapter's view holders.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    final GridView grid;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int firstVisible;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridView(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                // Here dy is the change in the first visible item position, not pixels as in the
                // support RecyclerView, and dx is always 0.
                int dy = first - firstVisible;
                firstVisible = first;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.observable.registerObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                int type = adapter.getItemViewType(position);
                ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
                if (holder == null || holder.itemViewType != type) {
                    holder = adapter.onCreateViewHolder(parent, type);
                    holder.itemViewType = type;
                    holder.itemView.setTag(holder);
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        grid.setNumColumns(layoutManager.spanCount);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final void registerAdapterDataObserver(final AdapterDataObserver observer) {
            observable.registerObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observer.onChanged();
                }
            });
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        /**
         * Each fine-grained notify here fires the same whole-set change, so observers only ever
         * get onChanged, never the item-range callbacks the support Adapter sends.
         */
        public final void notifyItemChanged(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemInserted(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemRemoved(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            observable.notifyChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * This gives the position the holder was last bound at; the support RecyclerView can give
         * NO_POSITION (-1) while updates are pending or the holder is not bound.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int spanCount = 1;
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
