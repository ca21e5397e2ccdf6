/*
 * Maps each event type, keyed by its string form, to the trackers that should receive it. Lookups
 * must therefore use the type's toString() value. All twelve entries, the enter and exit events
 * for learn, learn step, learn objective, summative assessment, summative objective and summative
 * step, route to the same three trackers.
 */
package com.brilario.analytics.events.simulation

import com.brilario.analytics.Tracker.AMAZON_MOBILE_ANALYTICS
import com.brilario.analytics.Tracker.CONSOLE
import com.brilario.analytics.Tracker.TEST
import com.brilario.analytics.events.EventType

object SimulationEventsSource {
    /**
     * Lets Java callers read EVENTS as a static getter instead of going through the object's
     * INSTANCE.
     */
    @JvmStatic
    val EVENTS = mapOf(
            EventType.ENTER_LEARN.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_LEARN.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),

            EventType.ENTER_LEARN_STEP.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_LEARN_STEP.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),

            EventType.ENTER_LEARN_OBJECTIVE.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_LEARN_OBJECTIVE.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),

            EventType.ENTER_SUMMATIVE_ASSESSMENT.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_SUMMATIVE_ASSESSMENT.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),

            EventType.ENTER_SUMMATIVE_OBJECTIVE.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_SUMMATIVE_OBJECTIVE.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),

            EventType.ENTER_SUMMATIVE_STEP.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST),
            EventType.EXIT_SUMMATIVE_STEP.toString() to listOf(AMAZON_MOBILE_ANALYTICS, CONSOLE, TEST)
    )
}
