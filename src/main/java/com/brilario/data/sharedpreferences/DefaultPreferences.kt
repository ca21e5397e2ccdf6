/*
 * Wraps the app's default SharedPreferences, the store EnvironmentPreferences also reads, without
 * adding any keys of its own.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class DefaultPreferences(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
