/*
 * When invoked with no arguments, reports a DELAYED outcome to the supplied callback first, then
 * tracks the "later" analytics event.
 */
package com.brilario.procedure.overview.rate

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.preferences.RatingSchedule.RatingOutcome

class DelayRateAction(private val onResult: (RatingOutcome) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(RatingOutcome.DELAYED)
        Analytics.track(AnalyticsEvent.RateDialogLaterTarget())
    }
}
