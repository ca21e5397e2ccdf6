// Stand-in for the Pinpoint SDK's entry point (com.amazonaws.mobileconnectors.pinpoint.PinpointManager),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. It builds the analytics, session and targeting clients, which keep
// their events, session and endpoint profile on the device and send nothing.
package com.amazonaws.mobileconnectors.pinpoint;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient;
import com.amazonaws.mobileconnectors.pinpoint.internal.core.PinpointContext;
import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;

public class PinpointManager {

    private final PinpointContext pinpointContext;
    private final SessionClient sessionClient;
    private final TargetingClient targetingClient;
    private final NotificationClient notificationClient = new NotificationClient();

    public PinpointManager(PinpointConfiguration configuration) {
        if (configuration == null || configuration.getAppContext() == null) {
            throw new AmazonClientException("Cannot initialize Pinpoint without a context");
        }
        pinpointContext = new PinpointContext(new AnalyticsClient(configuration.getAppId()));
        sessionClient = new SessionClient(pinpointContext);
        targetingClient = new TargetingClient();
    }

    public AnalyticsClient getAnalyticsClient() {
        return pinpointContext.getAnalyticsClient();
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }

    public TargetingClient getTargetingClient() {
        return targetingClient;
    }

    public NotificationClient getNotificationClient() {
        return notificationClient;
    }
}
