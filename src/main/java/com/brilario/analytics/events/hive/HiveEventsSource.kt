/*
 * Maps the three video event types, keyed by their string names, to the trackers they are sent to.
 * All three use the same trackers.
 */
package com.brilario.analytics.events.hive

import com.brilario.analytics.Tracker
import com.brilario.analytics.events.EventType

object HiveEventsSource {
    @JvmStatic
    val EVENTS = mapOf(
            EventType.PASS_VIDEO_FLAG.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.VIDEO_LOAD.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST),
            EventType.VIDEO_PLAY.toString() to listOf(Tracker.AMAZON_MOBILE_ANALYTICS, Tracker.CONSOLE, Tracker.TEST)
    )
}
