// Stand-in for Fabric's CrashlyticsCore (com.crashlytics.android.core), which no registry serves here (Fabric's
// SDKs came from Fabric's own repository, and they report to Fabric's servers, which can't be had here). Log lines
// and exceptions go on to the Firebase Crashlytics stand-in; nothing is uploaded.
package com.crashlytics.android.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsCore {

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void setUserIdentifier(String identifier) {
        FirebaseCrashlytics.getInstance().setCustomKey("user_id", identifier);
    }
}
