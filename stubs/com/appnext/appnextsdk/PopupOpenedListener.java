// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.PopupOpenedListener:
// told when the popup has opened.
package com.appnext.appnextsdk;

public interface PopupOpenedListener {
    void popupOpened();
}
