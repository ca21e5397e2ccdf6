package com.brilario.analytics.generated.instances

/** The procedure EULA dialog's answers; each reports what its TrackingEvent reports. */
object ProcedureEulaEvent {
    class Accepted : AnalyticsEvent2 by TrackingEvent.AttemptProcedureEulaAgree()
    class Dismissed : AnalyticsEvent2 by TrackingEvent.AttemptProcedureEulaCancel()
}
