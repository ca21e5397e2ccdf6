// Stand-in for the Pinpoint SDK's shared context (com.amazonaws.mobileconnectors.pinpoint.internal.core.PinpointContext),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here; it gives the session client the analytics client.
package com.amazonaws.mobileconnectors.pinpoint.internal.core;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;

public class PinpointContext {

    private final AnalyticsClient analyticsClient;

    public PinpointContext(AnalyticsClient analyticsClient) {
        this.analyticsClient = analyticsClient;
    }

    public AnalyticsClient getAnalyticsClient() {
        return analyticsClient;
    }
}
