package com.brilario.analytics.events.resources

import com.brilario.analytics.generated.instances.AnalyticsEvent3

/**
 * Each value is read from a newly built event once, when this object is first accessed.
 */
object PageEventNames {
    val ENTERED_PAGE_NAME = AnalyticsEvent3.BffPageTryAgainEvent().screenName
    val PAGE_NAME_KEY = AnalyticsEvent3.BffPageServerErrorEvent().screenName
}
