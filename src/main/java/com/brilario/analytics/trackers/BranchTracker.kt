/*
 * Forwards only onboarding-completion events to Branch as a completed action. User identification
 * and bucket assignment do nothing here.
 */
package com.brilario.analytics.trackers

import android.app.Application

import com.brilario.analytics.generated.instances.TrackedEvent
import com.brilario.analytics.generated.instances.GeneratedEvents
import com.brilario.analytics.generated.instances.OnboardingCompleteEvent
import com.brilario.analytics.user.AnalyticsUser

import io.branch.referral.Branch

class BranchTracker(application: Application) : EventTracker {

    val branch: Branch

    init {
        branch = Branch.getAutoInstance(application)
    }

    override fun track(event: TrackedEvent) {

        // Both the type string and the class must match. Any other event is dropped.
        if (event.type == "onboarding_complete" && event is OnboardingCompleteEvent) {

            with(event) {

                val city = this.properties[GeneratedEvents.ProfessionStatusEvent().locationString]
                // The action reads "onboarding_complete - <key> : <city>", where key is the
                // ProfessionStatusEvent location key and city is its value in the event
                // properties, which may be null.
                val action =
                    "${event.type} - ${GeneratedEvents.ProfessionStatusEvent().locationString} : $city"

                // Queue a completed-action request with Branch
                branch.userCompletedAction(action)
            }
        }
    }

    /**
     * Reports success without sending anything to Branch.
     */
    override fun identifyUser(user: AnalyticsUser): Boolean {
        return true
    }

    override fun setBuckets(bucketData: Map<String, String>) {
    }
}
