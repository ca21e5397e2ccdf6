/*
 * Describes a playback session event for JSON serialization through Gson, whose SerializedName
 * annotations set the snake_case keys. The session, span and user agent fields stay private and
 * are carried over only by withTraces, which builds a copy holding a new trace list.
 */
package com.brilario.domain.video.playback

import com.google.gson.annotations.SerializedName

class VideoPlaybackEvent(
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("root_span_id") private val rootSpanId: String?,
    @SerializedName("user_agent") private val userAgent: String,
    eventName: String?,
    traces: List<VideoTrace>
) {
    @SerializedName("traces")
    val traces: List<VideoTrace> = traces

    @SerializedName("event_name")
    val eventName: String? = eventName

    /**
     * Keeps sessionId, rootSpanId, userAgent and eventName, so withTraces(emptyList()) yields the
     * same event with no traces.
     */
    fun withTraces(traces: List<VideoTrace>) = VideoPlaybackEvent(
        sessionId,
        rootSpanId,
        userAgent,
        eventName,
        traces
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlaybackEvent) return false
        if (sessionId != other.sessionId) return false
        if (rootSpanId != other.rootSpanId) return false
        if (userAgent != other.userAgent) return false
        if (traces != other.traces) return false
        if (eventName != other.eventName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        // rootSpanId and eventName may be null; Kotlin's nullable hashCode gives 0 for null, which
        // stays consistent with equals treating two nulls as equal.
        result = 31 * result + rootSpanId.hashCode()
        result = 31 * result + userAgent.hashCode()
        result = 31 * result + traces.hashCode()
        result = 31 * result + eventName.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPlaybackEvent(sessionId=$sessionId, rootSpanId=$rootSpanId, userAgent=$userAgent, traces=$traces, eventName=$eventName)"
    }
}
