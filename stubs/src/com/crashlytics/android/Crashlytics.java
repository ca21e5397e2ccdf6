// Stand-in for Fabric's Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves here (Fabric's
// SDKs came from Fabric's own repository, and they report to Fabric's servers, which can't be had here). Log lines
// go on to the Firebase Crashlytics stand-in's bounded log; nothing is uploaded.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics extends io.fabric.sdk.android.Kit {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void setUserIdentifier(String identifier) {
        INSTANCE.core.setUserIdentifier(identifier);
    }

    public Crashlytics() {
    }

    public static void log(int priority, String tag, String message) {
        FirebaseCrashlytics.getInstance().log(priority + "/" + tag + ": " + message);
    }
}
