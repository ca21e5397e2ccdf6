package com.brilario.analytics.generated.instances

/**
 * Base of the screen events. Each one names the page it reports and, where the screen shows a
 * procedure, that procedure's id; AnalyticsManager passes both to the crash reports.
 */
abstract class AnalyticsEvents : AnalyticsEvent2 {
    abstract val pageName: String?
    abstract val procedureId: String?
}
