/*
 * Maps each app event type, keyed by its string name, to the trackers that receive it. All five
 * listed events go to the same three trackers.
 */
package com.brilario.analytics.events.app

import com.brilario.analytics.Tracker
import com.brilario.analytics.events.EventType

object AppTrackerEventsSource {

    /**
     * The keys are EventType.toString() results, so lookups must use that string form, not the
     * enum value.
     */
    @JvmStatic
    val EVENTS = mapOf(
            EventType.CREATE_ACCOUNT.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.LOGIN.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.PAGE_ENTER.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.TAP.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.TAP_PROCEDURE.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST)
    )
}
