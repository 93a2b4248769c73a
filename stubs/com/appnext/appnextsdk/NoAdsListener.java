// Stands in for the Appnext SDK's com.appnext.appnextsdk.NoAdsListener: told when there is no ad.
package com.appnext.appnextsdk;

interface NoAdsListener {
    void noAds();
}
