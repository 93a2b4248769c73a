// Stands in for the Appnext SDK's callback com.appnext.appnextsdk.m: told when the popup has closed.
package com.appnext.appnextsdk;

public interface m {
    void popupClosed();
}
