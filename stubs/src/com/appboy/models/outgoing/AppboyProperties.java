// Stand-in for the Appboy (Braze) SDK's custom-event properties (com.appboy.models.outgoing.AppboyProperties).
// Maven Central serves no artifact with the com.appboy classes (its successor, Braze's com.braze:android-sdk-base,
// is served from 25.0.0 on, without them), and the SDK works only with Braze's servers, which can't be had here.
// Keeps the properties handed to it; the real SDK sends them with the event.
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
