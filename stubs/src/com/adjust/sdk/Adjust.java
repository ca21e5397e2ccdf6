// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust), whose SDK (com.adjust.sdk:adjust-android,
// served on Maven Central) works only with Adjust's servers, which can't be had here. The real SDK sends the config
// and the tracked events to Adjust's servers; this one records what it is handed.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    public static volatile AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new ArrayList<AdjustEvent>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static volatile boolean resumed;

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** While false the real SDK sends nothing; the stand-in keeps the switch. */
    public static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }
}
