/*
 * Records the time of every prompt outcome under "rate_date", then moves the stored RateState.
 * REJECTED always goes to NEVER, while DELAYED and RATED step along a fixed path and leave any
 * other state unchanged.
 */
package com.brilario.procedure.overview.rate

import com.brilario.analytics.preferences.RatingSchedule.RateState
import com.brilario.analytics.preferences.RatingSchedule.RatingOutcome
import java.util.Date

/**
 * Handles the outcome of a rating prompt and updates the rating preferences
 *
 * @param dependencies to update preferences
 */
class RateResultHandler(private val dependencies: RateDependencies) :
        (RatingOutcome) -> Unit {

    override fun invoke(outcome: RatingOutcome) {
        val handler = dependencies.preferences.preferenceStore
        // Written before the state change, and even when the state stays the same.
        handler.prefs.edit().putLong("rate_date", Date().time).apply()
        when (outcome) {
            RatingOutcome.DELAYED -> when (handler.rateState) {
                RateState.INITIAL -> handler.setRateState(RateState.FIRST_LATER)
                RateState.FIRST_RATED -> handler.setRateState(RateState.SECOND_LATER)
                else -> Unit
            }
            RatingOutcome.REJECTED -> handler.setRateState(RateState.NEVER)
            // A user who delays and then rates goes INITIAL, FIRST_LATER, FIRST_RATED, and rating
            // again reaches SECOND_RATED.
            RatingOutcome.RATED -> when (handler.rateState) {
                RateState.INITIAL -> handler.setRateState(RateState.FIRST_RATED)
                RateState.FIRST_RATED -> handler.setRateState(RateState.SECOND_RATED)
                RateState.FIRST_LATER -> handler.setRateState(RateState.FIRST_RATED)
                RateState.SECOND_LATER -> handler.setRateState(RateState.SECOND_RATED)
                else -> Unit
            }
        }
    }
}
