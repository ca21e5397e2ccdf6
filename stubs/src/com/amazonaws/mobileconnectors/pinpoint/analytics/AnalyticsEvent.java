// Stand-in for the Pinpoint SDK's event (com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here: an event type, its time and its string attributes.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {

    private final String eventType;
    private final String sessionId;
    private final long timestamp;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    AnalyticsEvent(String eventType, String sessionId, long timestamp) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    public String getEventType() {
        return eventType;
    }

    public AnalyticsEvent addAttribute(String name, String value) {
        if (name != null) {
            attributes.put(name, value);
        }
        return this;
    }

    public Map<String, String> getAllAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    @Override
    public String toString() {
        return eventType + " @" + timestamp + " session " + sessionId + " " + attributes;
    }
}
