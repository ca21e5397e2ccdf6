// Stand-in for the Pinpoint SDK's endpoint profile (com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here: its user, and its attributes and metrics.
package com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EndpointProfile {

    private final Map<String, List<String>> attributes = new LinkedHashMap<>();
    private final Map<String, Double> metrics = new LinkedHashMap<>();
    private EndpointProfileUser user = new EndpointProfileUser();

    public EndpointProfileUser getUser() {
        return user;
    }

    public void setUser(EndpointProfileUser user) {
        this.user = user;
    }

    /** A null value removes the attribute. */
    public void addAttribute(String name, List<String> values) {
        if (name == null) {
            return;
        }
        if (values == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, Collections.unmodifiableList(new ArrayList<>(values)));
        }
    }

    /** A null value removes the metric. */
    public void addMetric(String name, Double value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            metrics.remove(name);
        } else {
            metrics.put(name, value);
        }
    }

    public Map<String, List<String>> getAllAttributes() {
        return Collections.unmodifiableMap(attributes);
    }
}
