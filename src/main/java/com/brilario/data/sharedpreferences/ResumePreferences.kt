/*
 * Opens the private SharedPreferences file named by its constant and exposes it unchanged; callers
 * own every key stored in it.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class ResumePreferences(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(RESUME_SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)

    private companion object {
        const val RESUME_SHARED_PREFERENCES_FILE = "resume_shared_preferences"
    }
}
