package com.brilario.analytics.generated.instances

/**
 * The back and start learning taps callers reach under InteractionEvents. Each event reports what the event it names reports.
 */
object InteractionEvents {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    class BackPressed(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    class BackTap(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    class StartLearningTap(action: String?, procedureId: String?, phaseId: String?) :
        TrackedEvent by InteractionEvent.ProcedureOverviewStartLearning(action, procedureId, phaseId)
}
