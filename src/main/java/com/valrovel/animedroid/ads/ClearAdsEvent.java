package com.valrovel.animedroid.ads;

/**
 * Posted on the event bus when ads are turned off: open lists drop their native ads.
 */
public class ClearAdsEvent {
}
