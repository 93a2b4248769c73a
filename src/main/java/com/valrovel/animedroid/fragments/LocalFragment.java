/*
 * Shows local entries through a MoPub recycler ad adapter that wraps the local adapter and mixes
 * native ads into the RecyclerView. Building the data source also builds this wrapper and requests
 * ads unless they are disabled; addAdapters then installs the wrapper. A ClearAdsEvent clears the
 * placed ads, and the wrapper is destroyed with the fragment.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.ads.AdUtils;
import com.valrovel.animedroid.ads.ClearAdsEvent;
import com.valrovel.animedroid.fragments.bases.BaseLocalFragment;
import com.telratro.mediadroid.adapters.LocalAdapter;
import com.telratro.mediadroid.adapters.base.BaseRecyclerAdapter;
import com.telratro.mediadroid.events.EventBus;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.ViewBinder;

public class LocalFragment extends BaseLocalFragment {

    private MoPubRecyclerAdapter adAdapter;


    /**
     * Goes through createDataSource, so building the adapter also creates the ad adapter.
     */
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return createDataSource();
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        EventBus.register(this);
    }


    @Override
    protected LocalAdapter createDataSource() {
        FragmentActivity activity = getActivity();
        // The plain data source goes back to the caller, while the wrapper around it is kept in
        // adAdapter; each call replaces the wrapper.
        LocalAdapter dataSource = super.createDataSource();

        adAdapter = new MoPubRecyclerAdapter(activity, dataSource);
        adAdapter.registerViewBinder(new ViewBinder.Builder(R.layout.item_ad).callToActionId(R.id.action).iconImageId(R.id.icon).textId(R.id.description).titleId(R.id.title).build());

        if (!AdUtils.areAdsDisabled(activity)) {
            adAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }

        return dataSource;
    }


    @Override
    public void onDestroy() {
        // adAdapter stays null until createDataSource has run, so both this method and onEvent
        // check for null.
        if (adAdapter != null) {
            adAdapter.destroy();
        }

        super.onDestroy();
        EventBus.unregister(this);
    }


    @Override
    protected void addAdapters() {
        // Installs the wrapper rather than the data source, so ads appear among the local entries.
        setAdapter(adAdapter);
    }


    public void onEvent(ClearAdsEvent event) {
        if (adAdapter != null) {
            adAdapter.clearAds();
        }
    }

}
