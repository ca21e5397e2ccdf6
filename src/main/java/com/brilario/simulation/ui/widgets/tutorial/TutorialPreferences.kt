/*
 * Holds the app's default SharedPreferences and one editor created up front, so every apply()
 * through it commits all pending edits together.
 */
package com.brilario.simulation.ui.widgets.tutorial

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.brilario.analytics.preferences.PreferenceStore

class TutorialPreferences(context: Context, val analyticsPreferenceManager: PreferenceStore) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val editor: SharedPreferences.Editor = preferences.edit()
}
