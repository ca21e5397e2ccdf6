package com.brilario.analytics.generated.instances

/** The procedure EULA dialog's answers; each reports what its TrackingEvent reports. */
object ProcedureEulaEvent {
    class Accepted : TrackedEvent by TrackingEvent.AttemptProcedureEulaAgree()
    class Dismissed : TrackedEvent by TrackingEvent.AttemptProcedureEulaCancel()
}
