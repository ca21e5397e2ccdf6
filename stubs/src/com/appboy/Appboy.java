// Stand-in for the Appboy (Braze) SDK's entry point (com.appboy.Appboy). Maven Central serves no artifact with the
// com.appboy classes (its successor, Braze's com.braze:android-sdk-base, is served from 25.0.0 on, without them),
// and the SDK works only with Braze's servers, which can't be had here. One instance per process; it keeps the push
// token handed to it, which the real SDK sends to Braze.
package com.appboy;

import android.content.Context;

public class Appboy {

    private static Appboy instance;

    private volatile String registeredPushToken;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void registerAppboyPushMessages(String token) {
        registeredPushToken = token;
    }

    /** The activities with an open session; the real SDK reports the session to Braze. */
    private final java.util.Set<String> openSessions = new java.util.HashSet<>();

    public synchronized boolean openSession(android.app.Activity activity) {
        return openSessions.add(activity.getClass().getName());
    }

    public synchronized boolean closeSession(android.app.Activity activity) {
        return openSessions.remove(activity.getClass().getName());
    }

    public String getRegisteredPushToken() {
        return registeredPushToken;
    }

    /** The user the events are reported under (the real SDK switches Braze's current user). */
    private volatile String currentUserId;

    public void changeUser(String userId) {
        currentUserId = userId;
    }

    /** The configuration handed to configure; the real SDK reads it when it starts. */
    private static volatile com.appboy.configuration.AppboyConfig configuration;

    public static boolean configure(Context context, com.appboy.configuration.AppboyConfig config) {
        configuration = config;
        return true;
    }

    /** The real SDK uploads its queued data now; nothing is queued here. */
    public void requestImmediateDataFlush() {
    }

    /** Custom events are only counted here; the real SDK sends them to Braze. */
    private int loggedCustomEvents;

    public synchronized boolean logCustomEvent(String eventName, com.appboy.models.outgoing.AppboyProperties properties) {
        loggedCustomEvents++;
        return true;
    }
}
