// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.PopupClosedListener:
// told when the popup has closed.
package com.appnext.appnextsdk;

public interface PopupClosedListener {
    void popupClosed();
}
