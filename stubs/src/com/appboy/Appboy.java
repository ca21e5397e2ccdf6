// Stand-in for the Appboy (Braze) SDK's entry point (com.appboy.Appboy), which no registry serves here.
// One instance per process; it keeps the push token handed to it, which the real SDK sends to Braze.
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

    public String getRegisteredPushToken() {
        return registeredPushToken;
    }

    /** The user the events are reported under (the real SDK switches Braze's current user). */
    private volatile String currentUserId;

    public void changeUser(String userId) {
        currentUserId = userId;
    }
}
