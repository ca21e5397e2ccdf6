package com.brilario.analytics.events.resources

import com.brilario.analytics.generated.instances.AnalyticsEvent3

/**
 * Each value is read from a newly built event once, when this object is first accessed.
 */
object ButtonEventNames {
    val FIRST_BUTTON_NAME = AnalyticsEvent3.BffPageBackButtonEvent().eventName
    val SECOND_BUTTON_NAME = AnalyticsEvent3.BffPageTryAgainEvent().eventName
    val THIRD_BUTTON_NAME = AnalyticsEvent3.BffPageServerErrorEvent().elementName
}
