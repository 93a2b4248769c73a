/*
 * Abstract MoPub interstitial custom event that also implements AdListener; it adds only a private
 * network-name constant.
 */
package com.selvelia.ads;

import com.mopub.mobileads.CustomEventInterstitial;

public abstract class AirpushMoPubInterstitial extends CustomEventInterstitial implements AdListener
{
	private static String networkName = "MoPub";
}
