/*
 * Opens a private SharedPreferences file under a private constant name and hands it out as prefs
 * for callers' own keys.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class SubtitlePreferences(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(SUBTITLE_SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)

    private companion object {
        const val SUBTITLE_SHARED_PREFERENCES_FILE = "SUBTITLE_SHARED_PREFERENCES"
    }
}
