// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.NoAdsListener: told when there is no ad.
package com.appnext.appnextsdk;

public interface NoAdsListener {
    void noAds();
}
