/*
 * Holds names read from new TapAnalyticsEvent instances when the object is first used; the third
 * takes elementName where the others take eventName.
 */
package com.brilario.analytics.events.resources

import com.brilario.analytics.generated.instances.TapAnalyticsEvent

object ButtonEventNames {
    val FIRST_BUTTON_NAME = TapAnalyticsEvent.BffPageBackButtonEvent().eventName
    val SECOND_BUTTON_NAME = TapAnalyticsEvent.BffPageTryAgainEvent().eventName
    val THIRD_BUTTON_NAME = TapAnalyticsEvent.BffPageServerErrorEvent().elementName
}
