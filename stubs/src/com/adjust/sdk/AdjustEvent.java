// Stand-in for the Adjust SDK's event (com.adjust.sdk.AdjustEvent): it keeps the event token it is made with.
package com.adjust.sdk;

public class AdjustEvent {

    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
