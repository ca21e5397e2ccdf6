package com.brilario.analytics.generated.instances

/**
 * The back and start learning taps callers reach under InteractionEvents. Each event reports what the event it names reports.
 */
object InteractionEvents {
    class BackButton(pageName: String?) : AnalyticsEvent2 by AnalyticsEvents.BackButton(pageName)
    class BackPressed(pageName: String?) : AnalyticsEvent2 by AnalyticsEvents.BackButton(pageName)
    class BackTap(pageName: String?) : AnalyticsEvent2 by AnalyticsEvents.BackButton(pageName)
    class StartLearningTap(action: String?, procedureId: String?, phaseId: String?) :
        AnalyticsEvent2 by InteractionEvent.ProcedureOverviewStartLearning(action, procedureId, phaseId)
}
