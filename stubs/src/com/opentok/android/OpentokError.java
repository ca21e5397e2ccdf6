// Stand-in for the OpenTok Android SDK (com.opentok.android), which no registry here serves: see Session.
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
