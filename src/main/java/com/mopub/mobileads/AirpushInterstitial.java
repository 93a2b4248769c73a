/*
 * Re-exposes com.selvelia.fngi223357.AirpushInterstitial in this package and adds no behavior of
 * its own.
 */
package com.mopub.mobileads;

public class AirpushInterstitial extends com.selvelia.fngi223357.AirpushInterstitial {
}
