// Stand-in for Appsee's session-recording SDK (com.appsee.Appsee), which no registry serves here; the SDK sent its
// recordings to Appsee's servers, which can't be had here. It records nothing; it only keeps the user id it was
// given.
package com.appsee;

public final class Appsee {
    private static volatile String userId;

    private Appsee() {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
