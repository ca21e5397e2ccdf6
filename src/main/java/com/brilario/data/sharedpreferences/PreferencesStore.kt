/*
 * Opens the app-private SharedPreferences file named by the deep-link key once, when the store is
 * built.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

/**
 * The deep-link preferences file, read by DeepLinkRepository.
 */
class PreferencesStore(context: Context) {
    /**
     * Any code in this process that opens the same name reads and writes this same data.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences(DeepLinkPreferences.DEEP_LINK_PREFS_KEY, MODE_PRIVATE)
}
