// Stands in for MoPub's com.mopub.nativeads.MoPubAdAdapter: no native ad ever fills, so it shows
// the wrapped adapter's items unchanged.
package com.mopub.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class MoPubAdAdapter extends BaseAdapter {
    private final ListAdapter originalAdapter;
    private String adUnitId;

    public MoPubAdAdapter(Context context, ListAdapter originalAdapter) {
        this.originalAdapter = originalAdapter;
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
    public int getCount() {
        return originalAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return originalAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return originalAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return originalAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return originalAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return originalAdapter.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return originalAdapter.areAllItemsEnabled();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        originalAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        originalAdapter.unregisterDataSetObserver(observer);
    }
}
