// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.l: told when the popup was clicked.
package com.appnext.appnextsdk;

public interface l {
    void popupClicked();
}
