package com.brilario.procedure.overview.rate

import com.brilario.analytics.preferences.RatingSchedule

/**
 * The dependencies for handling a rating prompt
 *
 * @param preferences to see and set the rate state
 * @param holder containing the [AppCompatActivity] to run methods
 */
class RateDependencies(val preferences: RatingSchedule, val holder: ActivityHolder)
