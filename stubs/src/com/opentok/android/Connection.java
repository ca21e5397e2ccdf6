// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: a participant's connection
// to a session, carrying the connection data its token was issued with. See Session.
package com.opentok.android;

public class Connection {
    private static int next = 0;
    private final String connectionId;
    private final String data;

    Connection(String data) {
        synchronized (Connection.class) {
            this.connectionId = "connection-" + (++next);
        }
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
