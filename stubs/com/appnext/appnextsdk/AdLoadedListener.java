// Stands in for the Appnext SDK's com.appnext.appnextsdk.AdLoadedListener: told when an ad has
// loaded.
package com.appnext.appnextsdk;

interface AdLoadedListener {
    void adLoaded();
}
