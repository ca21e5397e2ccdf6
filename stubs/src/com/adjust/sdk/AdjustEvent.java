// Stand-in for the Adjust SDK's event (com.adjust.sdk.AdjustEvent), whose SDK (com.adjust.sdk:adjust-android,
// served on Maven Central) works only with Adjust's servers, which can't be had here: it keeps the event token it
// is made with.
package com.adjust.sdk;

public class AdjustEvent {

    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
