// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.i: told when the ad has loaded.
package com.appnext.appnextsdk;

public interface i {
    void adLoaded();
}
