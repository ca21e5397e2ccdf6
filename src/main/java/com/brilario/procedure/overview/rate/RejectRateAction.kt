/*
 * When invoked with no arguments, reports REJECTED to the supplied callback first, then tracks the
 * "no thanks" analytics event.
 */
package com.brilario.procedure.overview.rate

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.preferences.RatingSchedule.RatingOutcome

class RejectRateAction(private val onResult: (RatingOutcome) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(RatingOutcome.REJECTED)
        Analytics.track(AnalyticsEvent.RateDialogNoThanksTarget())
    }
}
