/*
 * Shows an episode's links through a MoPub ad adapter that wraps the base links adapter, so native
 * ads in the item_ad layout appear among the links. Ads are requested with this screen's own ad
 * unit key unless ads are disabled. They are cleared on a ClearAdsEvent, and the adapter is
 * destroyed with the fragment.
 */
package com.valrovel.animedroid.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.ads.AdUtils;
import com.valrovel.animedroid.ads.ClearAdsEvent;
import com.valrovel.animedroid.fragments.bases.BaseLinksFragment;
import com.telratro.mediadroid.events.EventBus;
import com.telratro.mediadroid.models.Episode;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.ViewBinder;

public class LinksFragment extends BaseLinksFragment {

    private MoPubAdAdapter adAdapter;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        FragmentActivity activity = getActivity();

        adAdapter = new MoPubAdAdapter(activity, adapter);
        adAdapter.registerViewBinder(new ViewBinder.Builder(R.layout.item_ad).callToActionId(R.id.action).iconImageId(R.id.icon).textId(R.id.description).titleId(R.id.title).build());

        if (!AdUtils.areAdsDisabled(activity)) {
            adAdapter.loadAds("YOUR_MOPUB_LINKS_AD_UNIT_ID");
        }

        EventBus.register(this);
    }


    @Override
    public void onDestroy() {
        if (adAdapter != null) {
            // The ad adapter is destroyed before super.onDestroy, and the event bus registration
            // stays in place until after it.
            adAdapter.destroy();
        }

        super.onDestroy();
        EventBus.unregister(this);
    }


    @Override
    protected void addAdapters() {
        // Installs the ad wrapper built in onCreate, so links are shown with ads between them.
        setListAdapter(adAdapter);
    }


    public void onEvent(ClearAdsEvent event) {
        if (adAdapter != null) {
            adAdapter.clearAds();
        }
    }


    /**
     * The episode is stored in the arguments under "episode", which Android keeps when it
     * recreates the fragment.
     */
    public static LinksFragment newInstance(Episode episode) {
        LinksFragment fragment = new LinksFragment();

        Bundle args = new Bundle();
        args.putParcelable("episode", episode);
        fragment.setArguments(args);

        return fragment;
    }

}
