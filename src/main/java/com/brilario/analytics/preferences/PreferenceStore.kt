/*
 * Persists the rating state in a private SharedPreferences file and exposes it as a RateState,
 * along with the time elapsed since a stored rating timestamp.
 */
package com.brilario.analytics.preferences

import android.content.Context
import android.content.SharedPreferences

import com.brilario.analytics.preferences.RatingSchedule.RateState

import java.util.Date

/**
 * Stores the analytics preferences, e.g. the [RateState] and the rating date.
 */
class PreferenceStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("analytics_preferences", Context.MODE_PRIVATE)

    val rateState: RateState
        get() {
            return RateState.valueOf(prefs.getString("rate_state", RateState.INITIAL.toString()) ?: "")
        }

    fun setRateState(state: RateState) {
        prefs.edit().putString("rate_state", state.toString()).apply()
    }

    val millisSinceRated: Long
        get() {
            // If no "rate_date" value is stored, the default of 0 is used, so the result equals
            // the current epoch millis.
            return Date().time - prefs.getLong("rate_date", 0)
        }
}
