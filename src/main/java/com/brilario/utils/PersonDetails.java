package com.brilario.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user of the legacy screens: the user id and the auth token, kept in the shared
 * preferences "person_details". The setters store the values at once; save() and load() use the
 * application context seen by the last setter or resetData, and do nothing before one is known.
 */
public final class PersonDetails {

    private static final String TAG = "PersonDetails";
    private static final String PREFS_NAME = "person_details";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final int NO_USER = -1;

    /**
     * True until the first upload of the user's data after install has been done.
     */
    public static boolean uploadFirstTime = true;

    private static Context appContext;
    private static int userId = NO_USER;
    private static String authToken = null;

    private PersonDetails() {
    }

    /**
     * @return the user id, or -1 when no user is signed in
     */
    public static synchronized int getUserId() {
        return userId;
    }

    /**
     * @return the auth token, or null when no user is signed in
     */
    public static synchronized String getAuthToken() {
        return authToken;
    }

    public static synchronized boolean hasAuthToken() {
        return authToken != null && !authToken.isEmpty();
    }

    public static synchronized void setUserId(int id, Context context) {
        remember(context);
        userId = id;
        save();
    }

    public static synchronized void setAuthToken(String token, Context context) {
        remember(context);
        authToken = token;
        save();
    }

    /**
     * Forgets the user: no id, no token, also in the stored preferences.
     */
    public static synchronized void resetData(Context context) {
        remember(context);
        userId = NO_USER;
        authToken = null;
        save();
    }

    /**
     * Stores the id and the token.
     */
    public static synchronized void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            tsLog.w(TAG, "save(): no context yet, nothing stored");
            return;
        }
        prefs.edit()
                .putInt(KEY_USER_ID, userId)
                .putString(KEY_AUTH_TOKEN, authToken)
                .apply();
    }

    /**
     * Reads the stored id and token.
     */
    public static synchronized void load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            tsLog.w(TAG, "load(): no context yet, nothing read");
            return;
        }
        userId = prefs.getInt(KEY_USER_ID, NO_USER);
        authToken = prefs.getString(KEY_AUTH_TOKEN, null);
    }

    private static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
