/*
 * Exposes a private SharedPreferences file under a private constant name; the type of prefs is
 * inferred.
 */
package com.brilario.data.sharedpreferences

import android.content.Context

class StudioPreferences(context: Context) {

    val prefs = context.getSharedPreferences(CURRICULUM_STUDIO_PREFERENCES_FILE, Context.MODE_PRIVATE)

    companion object {
        private const val CURRICULUM_STUDIO_PREFERENCES_FILE = "STUDIO_PREFS"
    }

}
