// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.PopupClickedListener:
// told when the popup was clicked.
package com.appnext.appnextsdk;

public interface PopupClickedListener {
    void popupClicked();
}
