/*
 * Opens a private SharedPreferences file under a private constant name and exposes it as prefs;
 * reading and writing keys is left to callers.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class VerificationPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(VERIFICATION_REQUEST_SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)

    private companion object {
        const val VERIFICATION_REQUEST_SHARED_PREFERENCES_FILE = "verification_request_preferences"
    }
}
