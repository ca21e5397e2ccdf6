package com.brilario.data.sharedpreferences

import android.content.Context

class DownloadPreferences(context: Context) {
    val prefs = context.getSharedPreferences(DOWNLOAD_PREFERENCES_FILE, Context.MODE_PRIVATE)

    /**
     * Runs on every construction, but only acts once because the email key is removed; a null
     * email stores 0.
     */
    init {
        // Replace a stored email with its hash under the session key
        if (prefs.contains(EMAIL)) {
            val email = prefs.getString(EMAIL, "")
            prefs.edit()
                .remove(EMAIL)
                .putInt(SESSION, email?.hashCode() ?: 0)
                .apply()
        }
    }

    /**
     * Stores only the email's hashCode. An empty email hashes to 0, the same as "no session".
     */
    fun updateSession(email: String) {
        val old = prefs.getInt(SESSION, 0)
        if (old != email.hashCode()) {
            // Logged in user has changed, or it is new
            prefs.edit().putInt(SESSION, email.hashCode()).apply()
        }
    }

    /**
     * True when another user than [email] holds the stored session; false with no session.
     */
    fun isOtherUser(email: String): Boolean {
        val old = prefs.getInt(SESSION, 0)
        return old != 0 && old != email.hashCode()
    }

    private companion object {
        const val DOWNLOAD_PREFERENCES_FILE = "download_preferences"
        const val EMAIL = "email"
        const val SESSION = "session"
    }
}
