/*
 * Wraps the episode list adapter in a MoPub ad adapter that mixes native ads, drawn with the
 * item_ad layout, into the list. Ads are requested only when they are not disabled for the
 * activity. A ClearAdsEvent on the event bus removes ads already placed, and the ad adapter is
 * destroyed with the fragment.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.ads.AdUtils;
import com.valrovel.animedroid.ads.ClearAdsEvent;
import com.valrovel.animedroid.fragments.bases.BaseEpisodesFragment;
import com.telratro.mediadroid.events.EventBus;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.ViewBinder;

public class EpisodesFragment extends BaseEpisodesFragment {

    private MoPubAdAdapter adAdapter;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        FragmentActivity activity = getActivity();

        adAdapter = new MoPubAdAdapter(activity, adapter);
        adAdapter.registerViewBinder(new ViewBinder.Builder(R.layout.item_ad).callToActionId(R.id.action).iconImageId(R.id.icon).textId(R.id.description).titleId(R.id.title).build());

        if (!AdUtils.areAdsDisabled(activity)) {
            adAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }

        EventBus.register(this);
    }


    @Override
    public void onDestroy() {
        if (adAdapter != null) {
            adAdapter.destroy();
        }

        super.onDestroy();
        EventBus.unregister(this);
    }


    @Override
    protected void addAdapters() {
        // Installs the wrapper rather than the plain adapter, so entries appear with ads between
        // them; adAdapter must already have been built by onCreate.
        setListAdapter(adAdapter);
    }


    public void onEvent(ClearAdsEvent event) {
        if (adAdapter != null) {
            adAdapter.clearAds();
        }
    }

}
