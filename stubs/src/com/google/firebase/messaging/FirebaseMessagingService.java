// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService), whose
// SDK (com.google.firebase:firebase-messaging, served on Maven Central) gets messages only from Google's servers
// through a Firebase project, which can't be had here. The device's push service would call onMessageReceived with
// each message for the app; here only whoever starts the service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
