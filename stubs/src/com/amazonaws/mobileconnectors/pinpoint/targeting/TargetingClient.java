// Stand-in for the Pinpoint SDK's targeting client (com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. It keeps the endpoint profile and the global attributes and metrics on
// the device; updating the profile stores it rather than sending it.
package com.amazonaws.mobileconnectors.pinpoint.targeting;

import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TargetingClient {

    private final Map<String, List<String>> globalAttributes = new LinkedHashMap<>();
    private final Map<String, Double> globalMetrics = new LinkedHashMap<>();
    private EndpointProfile endpointProfile = new EndpointProfile();

    /** The profile of this device's endpoint, with the global attributes and metrics applied. */
    public synchronized EndpointProfile currentEndpoint() {
        for (Map.Entry<String, List<String>> attribute : globalAttributes.entrySet()) {
            endpointProfile.addAttribute(attribute.getKey(), attribute.getValue());
        }
        for (Map.Entry<String, Double> metric : globalMetrics.entrySet()) {
            endpointProfile.addMetric(metric.getKey(), metric.getValue());
        }
        return endpointProfile;
    }

    public synchronized Map<String, List<String>> getGlobalAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(globalAttributes));
    }

    public synchronized Map<String, Double> getGlobalMetrics() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(globalMetrics));
    }

    public synchronized void updateEndpointProfile(EndpointProfile profile) {
        if (profile != null) {
            endpointProfile = profile;
        }
    }
}
