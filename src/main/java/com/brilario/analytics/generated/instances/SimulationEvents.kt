package com.brilario.analytics.generated.instances

/**
 * The answers callers reach under SimulationEvents. Each event reports what the event it names reports.
 */
object SimulationEvents {
    class CorrectAnswer : TapAnalyticsEvent.Tap("simulation_page", "answer", "correct")
    class IncorrectAnswer : TapAnalyticsEvent.Tap("simulation_page", "answer", "incorrect")
}
