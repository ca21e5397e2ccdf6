/*
 * Registers each refreshed Firebase Cloud Messaging token with Appboy for push messages, logging
 * any failure instead of letting it escape the callback.
 */
package com.brilario.services;

import com.appboy.Appboy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

/**
 * Extended {@link FirebaseInstanceIdService} that automatically registers new Firebase Cloud Messaging tokens
 * with Appboy.
 */
public class AppboyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onTokenRefresh() {
        // Any exception from fetching or registering the token is caught, so on failure Appboy
        // never receives the new token and only a log entry remains.
        try {
            FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
            String token = instanceID.getToken("YOUR_FCM_SENDER_ID", "FCM");
            Appboy.getInstance(getApplicationContext()).registerAppboyPushMessages(token);
        } catch (Exception e) {
            Timber.e(e, "Exception while automatically registering Firebase token with Appboy.: ");
        }
    }
}
