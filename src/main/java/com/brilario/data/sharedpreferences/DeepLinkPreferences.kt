/*
 * Exposes a private SharedPreferences file whose name is a public constant, so other code can name
 * the same file.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

class DeepLinkPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(DEEP_LINK_PREFS_KEY, MODE_PRIVATE)

    companion object {
        const val DEEP_LINK_PREFS_KEY = "DEEP_LINK_PREFS"
    }
}
