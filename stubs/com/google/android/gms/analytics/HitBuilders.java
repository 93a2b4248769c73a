// Stands in for Google Analytics' com.google.android.gms.analytics.HitBuilders (the event and
// screen view builders), building the hit parameters under the protocol's keys.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder(String category, String action) {
            params.put("&t", "event");
            params.put("&ec", category);
            params.put("&ea", action);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
