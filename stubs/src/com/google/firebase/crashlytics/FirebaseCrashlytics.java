// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), whose SDK
// (com.google.firebase:firebase-crashlytics, served on Maven Central) works only with a Firebase project and
// Google's servers, which can't be had here. It keeps the custom keys and log lines the app hands it and writes
// recorded exceptions to the Android log; it uploads nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    /** Only the newest log lines are kept, as Crashlytics keeps a bounded log. */
    private static final int MAX_LOG_LINES = 64;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null");
            return;
        }
        Log.e(TAG, "non-fatal exception, keys " + getCustomKeys(), throwable);
    }

    public synchronized void log(String message) {
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.remove(0);
        }
        logLines.add(message);
        Log.d(TAG, message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, Long.toString(value));
    }

    public void setCustomKey(String key, double value) {
        setCustomKey(key, Double.toString(value));
    }

    synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }
}
