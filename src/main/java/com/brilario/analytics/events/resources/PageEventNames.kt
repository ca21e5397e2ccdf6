/*
 * Holds two screen names, each read from a new TapAnalyticsEvent instance when the object is first
 * used.
 */
package com.brilario.analytics.events.resources

import com.brilario.analytics.generated.instances.TapAnalyticsEvent

object PageEventNames {
    val ENTERED_PAGE_NAME = TapAnalyticsEvent.BffPageTryAgainEvent().screenName
    val PAGE_NAME_KEY = TapAnalyticsEvent.BffPageServerErrorEvent().screenName
}
