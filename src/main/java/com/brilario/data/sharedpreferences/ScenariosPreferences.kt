package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

class ScenariosPreferences(context: Context) {
    companion object {
        /**
         * Renaming this file name leaves scenario data already stored under the old name unread.
         */
        private const val SHARED_PREFERENCES_FILE = "SCENARIOS_SHARED_PREFERENCES"
    }

    val prefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
}
