/*
 * When invoked, reports RATED to the callback and tracks an event before it tries to open the
 * app's store listing, so the outcome is recorded whatever the launch does.
 */
package com.brilario.procedure.overview.rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.preferences.RatingSchedule.RatingOutcome

class RateAppAction(
        private val onResult: (RatingOutcome) -> Unit,
        private val holder: ActivityHolder
) : () -> Unit {
    override fun invoke() {
        onResult(RatingOutcome.RATED)
        Analytics.track(AnalyticsEvent.RateDialogConfig())
        val context = holder.activity
        val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.app"))
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // If no activity handles the store scheme, a plain web page is opened instead.
        try {
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")))
        }
    }
}
