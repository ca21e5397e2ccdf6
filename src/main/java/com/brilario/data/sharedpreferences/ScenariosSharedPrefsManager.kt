/*
 * Opens one private SharedPreferences file when constructed and exposes it for callers to read and
 * write.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class ScenariosSharedPrefsManager(private val context: Context) {
    companion object {
        private const val SCENARIOS_SHARED_PREFERENCES = "SCENARIOS_SHARED_PREFERENCES"
    }

    /**
     * Assigned once in init, so every access returns the same instance.
     */
    val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(SCENARIOS_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }

}
