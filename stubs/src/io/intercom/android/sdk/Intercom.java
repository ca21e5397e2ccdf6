// Stand-in for the Intercom messenger SDK (io.intercom.android.sdk.Intercom), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. It keeps the app id, the logged-in user, the user hash and the user attributes the app hands it, and
// logs what the messenger would show; it talks to no server and shows no UI.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.LinkedHashMap;
import java.util.Map;

public class Intercom {

    private static final String TAG = "Intercom";

    private static Intercom client;

    private final String appId;
    private Registration registration;
    private String userHash;
    private final Map<String, Object> userAttributes = new LinkedHashMap<>();
    private boolean visible;

    private Intercom(String appId) {
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client != null) {
            Log.w(TAG, "Intercom is already initialized");
            return;
        }
        client = new Intercom(appId);
        Log.i(TAG, "initialized for " + application.getPackageName());
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public synchronized void setUserHash(String hash) {
        userHash = hash;
    }

    public synchronized void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        IntercomError error = null;
        if (registration == null || !registration.isValid()) {
            error = new IntercomError(400, "The registration needs a user id or an email");
        } else if (this.registration != null) {
            error = new IntercomError(409, "A user is already logged in; call logout first");
        }
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        this.registration = registration;
        Log.i(TAG, "user logged in to app " + appId + (userHash == null ? " without" : " with") + " a user hash");
        callback.onSuccess();
    }

    public synchronized void updateUser(UserAttributes attributes, IntercomStatusCallback callback) {
        if (registration == null) {
            callback.onFailure(new IntercomError(401, "No user is logged in"));
            return;
        }
        userAttributes.putAll(attributes.toMap());
        callback.onSuccess();
    }

    public synchronized void logout() {
        registration = null;
        userHash = null;
        userAttributes.clear();
        visible = false;
    }

    public synchronized void present() {
        if (!visible) {
            visible = true;
            Log.i(TAG, "messenger presented");
        }
    }

    public synchronized void hideIntercom() {
        if (visible) {
            visible = false;
            Log.i(TAG, "messenger hidden");
        }
    }

    /**
     * The client's own posted task, called by the app's merged task dispatcher under R8's name a.
     * This stand-in shows no messenger, so it only logs.
     */
    public static void a(Intercom intercom) {
        Log.d(TAG, "posted messenger task for app " + intercom.appId);
    }
}
