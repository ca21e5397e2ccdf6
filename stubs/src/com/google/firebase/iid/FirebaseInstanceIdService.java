// Stand-in for Firebase Instance ID's service (com.google.firebase.iid.FirebaseInstanceIdService), which no
// firebase-iid served on Maven Central (19.0.0 to 21.1.0) has any more; its tokens come only from Google's servers,
// which can't be had here. The token-refresh intent (com.google.firebase.INSTANCE_ID_EVENT) starts it; it calls
// onTokenRefresh off the main thread, as the library did, then stops itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onTokenRefresh();
                stopSelf(startId);
            }
        }, "FirebaseInstanceIdService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
