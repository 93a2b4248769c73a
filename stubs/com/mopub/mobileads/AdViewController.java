// Stands in for MoPub's com.mopub.mobileads.AdViewController; the app only holds a reference.
package com.mopub.mobileads;

public class AdViewController {
}
