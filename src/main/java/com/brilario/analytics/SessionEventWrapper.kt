package com.brilario.analytics

import com.brilario.analytics.generated.instances.AnalyticsEvent

class SessionEventWrapper(private val wrappedEvent: AnalyticsEvent, private val sessionId: String) : AnalyticsEvent {

    override val destinations: List<String>
        get() = wrappedEvent.destinations

    /**
     * Builds a fresh copy on every read and adds sessionId, replacing any existing "sessionId"
     * entry.
     */
    override val properties: Map<String, Any?>
        get() = wrappedEvent.properties.toMutableMap().apply {
            set("sessionId", sessionId)
        }

    override fun getType(): String = wrappedEvent.getType()
}
