/*
 * Offers AppodealCustomEventInterstitial under the AppodealInterstitial name and adds no behavior
 * of its own.
 */
package com.mopub.mobileads;

public class AppodealInterstitial extends AppodealCustomEventInterstitial {
}
