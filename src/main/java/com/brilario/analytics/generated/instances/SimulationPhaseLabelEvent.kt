package com.brilario.analytics.generated.instances

/** The simulation page's phase label; it reports what AnalyticsEvent.SimulationPagePhaseLabel reports. */
class SimulationPhaseLabelEvent : TrackedEvent by AnalyticsEvent.SimulationPagePhaseLabel()
