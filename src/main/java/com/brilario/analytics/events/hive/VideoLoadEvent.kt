/*
 * Reports a video load by pairing a per-load identifier with the video's UUID.
 */
package com.brilario.analytics.events.hive

import com.brilario.analytics.events.EventType
import com.brilario.analytics.events.IAnalyticsEvent

data class VideoLoadEvent(private val videoLoadIdentifier: String, private val videoUUID: String) : IAnalyticsEvent {

    override val type = EventType.VIDEO_LOAD

    /**
     * The type entry repeats the event type's string inside properties, so the payload alone
     * identifies which event it is.
     */
    override val properties = mapOf(
        "type" to type.toString(),
        "video_load_identifier" to videoLoadIdentifier,
        "video_uuid" to videoUUID
    )
}
