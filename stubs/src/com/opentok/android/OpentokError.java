// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: see Session.
package com.opentok.android;

public class OpentokError {
    private final String message;

    public OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
