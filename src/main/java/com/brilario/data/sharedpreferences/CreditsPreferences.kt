/*
 * Opens one private SharedPreferences file under a fixed constant name and exposes it as prefs,
 * leaving every key to callers.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class CreditsPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(CREDITS_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    private companion object {
        const val CREDITS_SHARED_PREFERENCES = "cpd_credits_shared_preferences"
    }
}
