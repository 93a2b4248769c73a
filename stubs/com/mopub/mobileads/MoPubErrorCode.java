// Stands in for MoPub's com.mopub.mobileads.MoPubErrorCode (the codes the app uses).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    NETWORK_TIMEOUT,
    ADAPTER_CONFIGURATION_ERROR
}
