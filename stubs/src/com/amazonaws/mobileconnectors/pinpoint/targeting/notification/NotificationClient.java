// Stand-in for Pinpoint's notification client (com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient).
// The SDK registers the device's push token with AWS's servers, which can't be had here; the token is kept
// on the device.
package com.amazonaws.mobileconnectors.pinpoint.targeting.notification;

public class NotificationClient {

    private volatile String deviceToken;

    public final void registerDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
