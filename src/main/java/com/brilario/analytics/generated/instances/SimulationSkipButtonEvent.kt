package com.brilario.analytics.generated.instances

/** The simulation page's skip button; it reports what AnalyticsEvent.SimulationSkipButton reports. */
class SimulationSkipButtonEvent : TrackedEvent by AnalyticsEvent.SimulationSkipButton()
