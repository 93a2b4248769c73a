// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.k: told when the popup has opened.
package com.appnext.appnextsdk;

public interface k {
    void popupOpened();
}
