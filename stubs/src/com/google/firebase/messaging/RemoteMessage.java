// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage), whose SDK
// (com.google.firebase:firebase-messaging, served on Maven Central) gets messages only from Google's servers
// through a Firebase project, which can't be had here. Like the real one it is built from the delivered bundle:
// "from" names the sender and the other string entries are the message data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
