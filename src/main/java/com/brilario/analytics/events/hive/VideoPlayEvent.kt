/*
 * Reports that a video started playing, tagged with its load id, video UUID and playback position.
 */
package com.brilario.analytics.events.hive

import com.brilario.analytics.events.EventType
import com.brilario.analytics.events.IAnalyticsEvent

data class VideoPlayEvent(
    private val videoLoadIdentifier: String,
    private val videoUUID: String,
    private val videoTimestamp: String
) : IAnalyticsEvent {

    override val type = EventType.VIDEO_PLAY

    /**
     * The map is computed once in the constructor from the private fields and does not change
     * afterwards.
     */
    override val properties = mapOf(
        "type" to type.toString(),
        "video_load_identifier" to videoLoadIdentifier,
        "video_uuid" to videoUUID,
        "video_timestamp" to videoTimestamp
    )
}
