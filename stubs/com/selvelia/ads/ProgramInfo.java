// Stands in for the ad SDK's com.selvelia.ads.ProgramInfo, an icon's click and view tracking
// addresses: the stand-in parses no ad, so it has none.
package com.selvelia.ads;

import java.util.Collections;
import java.util.Set;

final class ProgramInfo {

    Set<String> getKeywords() {
        return Collections.emptySet();
    }

    Set<String> getViewTrackingUrls() {
        return Collections.emptySet();
    }
}
