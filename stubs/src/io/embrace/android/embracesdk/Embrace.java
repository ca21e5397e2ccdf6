// Stand-in for the Embrace SDK (io.embrace.android.embracesdk.Embrace), which no registry serves here; the SDK
// reports only to Embrace's servers, which can't be had here. It keeps the session state the app hands it (started
// flag, user id, breadcrumbs, open events) and writes each call to the Android log; it sends nothing anywhere.
package io.embrace.android.embracesdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Embrace {

    private static final String TAG = "Embrace";
    /** Only the newest breadcrumbs are kept. */
    private static final int MAX_BREADCRUMBS = 100;

    private static final Embrace INSTANCE = new Embrace();

    private boolean started;
    private String userIdentifier;
    private final List<String> breadcrumbs = new ArrayList<>();
    /** Start time (epoch ms) of each event that is started and not yet ended, by name and identifier. */
    private final Map<String, Long> openEvents = new LinkedHashMap<>();

    private Embrace() {
    }

    public static Embrace getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (started) {
            Log.w(TAG, "start called more than once");
            return;
        }
        started = true;
        Log.i(TAG, "started for " + context.getPackageName());
    }

    public synchronized void logBreadcrumb(String message) {
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(message);
        Log.d(TAG, "breadcrumb: " + message);
    }

    public void logInfo(String message) {
        Log.i(TAG, message);
    }

    public void logError(String message, Map<String, Object> properties, boolean allowScreenshot) {
        Log.e(TAG, properties == null || properties.isEmpty() ? message : message + " " + properties);
    }

    public synchronized void setUserIdentifier(String userId) {
        userIdentifier = userId;
    }

    public synchronized void clearUserIdentifier() {
        userIdentifier = null;
    }

    public synchronized void startEvent(String name, String identifier, boolean allowScreenshot) {
        openEvents.put(eventKey(name, identifier), System.currentTimeMillis());
    }

    public synchronized void endEvent(String name, String identifier) {
        Long startedAt = openEvents.remove(eventKey(name, identifier));
        if (startedAt == null) {
            Log.w(TAG, "endEvent for an event that was not started: " + name);
        } else {
            Log.i(TAG, "event " + name + " took " + (System.currentTimeMillis() - startedAt) + " ms");
        }
    }

    private static String eventKey(String name, String identifier) {
        return identifier == null ? name : name + "#" + identifier;
    }
}
