// Stand-in for the Pinpoint SDK's session (com.amazonaws.mobileconnectors.pinpoint.analytics.Session),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here: an id and, while paused, the pause time.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import java.util.UUID;

public class Session {

    private final String sessionId = UUID.randomUUID().toString();
    private Long stopTime;

    public String getSessionID() {
        return sessionId;
    }

    /** Non-null while the session is paused. */
    public Long getStopTime() {
        return stopTime;
    }

    void pause() {
        stopTime = System.currentTimeMillis();
    }

    void resume() {
        stopTime = null;
    }
}
