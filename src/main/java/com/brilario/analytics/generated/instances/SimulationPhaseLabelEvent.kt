package com.brilario.analytics.generated.instances

/** The simulation page's phase label; it reports what AnalyticsEvent.SimulationPagePhaseLabel reports. */
class SimulationPhaseLabelEvent : AnalyticsEvent2 by AnalyticsEvent.SimulationPagePhaseLabel()
