// Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers), which no registry serves here (Fabric's
// SDKs came from Fabric's own repository, and they report to Fabric's servers, which can't be had here). Logged
// events go to the Android log; nothing is sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers extends io.fabric.sdk.android.Kit {

    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    public Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, event.toString());
    }
}
