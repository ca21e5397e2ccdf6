// Stand-in for the Pinpoint SDK's session client (com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. It starts, pauses, resumes and stops the session and records the
// _session.* events on the analytics client, as the SDK does.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import com.amazonaws.mobileconnectors.pinpoint.internal.core.PinpointContext;

import java.util.logging.Logger;

public class SessionClient {

    public static final Logger log = Logger.getLogger(SessionClient.class.getName());

    public enum SessionState {
        INACTIVE,
        ACTIVE,
        PAUSED
    }

    private final PinpointContext pinpointContext;
    private Session session;

    public SessionClient(PinpointContext pinpointContext) {
        this.pinpointContext = pinpointContext;
    }

    public PinpointContext getPinpointContext() {
        return pinpointContext;
    }

    /** The current session, or null when none is running. */
    public synchronized Session getSession() {
        return session;
    }

    /** Stops any running session and starts a new one. */
    public synchronized void startSession() {
        if (session != null) {
            stopSession();
        }
        session = new Session();
        pinpointContext.getAnalyticsClient().setSessionId(session.getSessionID());
        record("_session.start");
    }

    public synchronized void stopSession() {
        if (session == null) {
            log.info("Session Stop Failed: No session is running.");
            return;
        }
        record("_session.stop");
        session = null;
        pinpointContext.getAnalyticsClient().setSessionId(null);
    }

    /** Pauses a running session; a paused or missing session is left as it is. */
    public synchronized void pauseSession() {
        if (session == null || session.getStopTime() != null) {
            log.info("Session Pause Failed: No session is running.");
            return;
        }
        session.pause();
        record("_session.pause");
    }

    public synchronized void resumeSession() {
        if (session == null || session.getStopTime() == null) {
            log.info("Session Resume Failed: No session is paused.");
            return;
        }
        session.resume();
        record("_session.resume");
    }

    private void record(String eventType) {
        AnalyticsClient analyticsClient = pinpointContext.getAnalyticsClient();
        analyticsClient.recordEvent(analyticsClient.createEvent(eventType));
    }
}
