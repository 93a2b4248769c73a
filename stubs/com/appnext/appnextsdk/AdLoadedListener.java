// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.AdLoadedListener: told when the ad
// has loaded.
package com.appnext.appnextsdk;

public interface AdLoadedListener {
    void adLoaded();
}
