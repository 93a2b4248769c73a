// Stands in for MoPub's com.mopub.nativeads.MoPubRecyclerAdapter: no native ad ever fills, so it
// shows the wrapped recycler adapter's items unchanged.
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter originalAdapter;
    private String adUnitId;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this.originalAdapter = originalAdapter;
        originalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void registerViewBinder(ViewBinder viewBinder) {
        // No ad rows are ever bound.
    }

    public void loadAds(String adUnitId) {
        // Every load ends in no fill, so no ad is placed; the unit is kept until clearAds.
        this.adUnitId = adUnitId;
    }

    public void clearAds() {
        // No ad is ever placed, so only the kept unit is dropped.
        adUnitId = null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void destroy() {
        // Nothing is held beyond the wrapped adapter.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        originalAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }
}
