/*
 * Passes a wrapped event's tags and type through unchanged but adds a session id to its
 * properties.
 */
package com.brilario.analytics

import com.brilario.analytics.generated.instances.TrackedEvent

class SessionEventWrapper(private val wrappedEvent: TrackedEvent, private val sessionId: String) : TrackedEvent {

    override val tags: List<String>
        get() = wrappedEvent.tags

    /**
     * A new map is built on every read, and any existing "sessionId" key is overwritten.
     */
    override val properties: Map<String, Any>
        get() = wrappedEvent.properties.toMutableMap().apply {
            set("sessionId", sessionId)
        }

    override val type: String
        get() = wrappedEvent.type
}
