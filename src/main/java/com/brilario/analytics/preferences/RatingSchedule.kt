/*
 * Defines the rating outcomes and the rate-state constants that PreferenceStore saves by name,
 * plus fixed day spans expressed in milliseconds.
 */
package com.brilario.analytics.preferences

import java.util.concurrent.TimeUnit

class RatingSchedule(val preferenceStore: PreferenceStore) {

    enum class RatingOutcome {
        RATED, DELAYED, REJECTED
    }

    enum class RateState {
        INITIAL, FIRST_RATED, SECOND_RATED, FIRST_LATER, SECOND_LATER, NEVER
    }

    companion object {
        /**
         * 30 days is 2,592,000,000 ms.
         */
        val MONTH_MILLIS = TimeUnit.DAYS.toMillis(30)
        val NINETY_DAYS_MILLIS = TimeUnit.DAYS.toMillis(90)
        val WEEK_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}
