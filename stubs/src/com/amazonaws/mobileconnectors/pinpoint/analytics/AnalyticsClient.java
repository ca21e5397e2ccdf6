// Stand-in for the Pinpoint SDK's analytics client (com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. Recorded events wait in a queue; submitting writes them to the log and
// empties the queue instead of sending them.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsClient {

    private static final String TAG = "PinpointAnalytics";

    private final String appId;
    private final List<AnalyticsEvent> queue = new ArrayList<>();
    private String sessionId;

    public AnalyticsClient(String appId) {
        this.appId = appId;
    }

    public synchronized AnalyticsEvent createEvent(String eventType) {
        if (eventType == null || eventType.isEmpty()) {
            throw new IllegalArgumentException("The event type must not be empty");
        }
        return new AnalyticsEvent(eventType, sessionId, System.currentTimeMillis());
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        if (event != null) {
            queue.add(event);
        }
    }

    public void submitEvents() {
        List<AnalyticsEvent> submitted;
        synchronized (this) {
            submitted = new ArrayList<>(queue);
            queue.clear();
        }
        for (AnalyticsEvent event : submitted) {
            Log.i(TAG, "app " + appId + ": " + event);
        }
    }

    /** The id of the running session, or null when none has started. */
    public synchronized String getSessionId() {
        return sessionId;
    }

    synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
