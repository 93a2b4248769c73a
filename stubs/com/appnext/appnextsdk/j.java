// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.j: told when the there is no ad.
package com.appnext.appnextsdk;

public interface j {
    void noAds();
}
