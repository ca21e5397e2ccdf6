/*
 * Reports that playback of a loaded video passed a progress flag. It carries the load id, video
 * id, playback position and flag, all as strings.
 */
package com.brilario.analytics.events.hive

import com.brilario.analytics.events.EventType
import com.brilario.analytics.events.IAnalyticsEvent

data class PassVideoFlagEvent(
    private val loadUUID: String,
    private val videoUUID: String,
    private val timestamp: String,
    private val progress: String
) : IAnalyticsEvent {

    override val type = EventType.PASS_VIDEO_FLAG

    /**
     * Built once at construction. It shares the video_load_identifier key with VideoLoadEvent and
     * VideoPlayEvent, so events from one load can be matched.
     */
    override val properties = mapOf(
        "type" to type.toString(),
        "video_load_identifier" to loadUUID,
        "video_uuid" to videoUUID,
        "video_timestamp" to timestamp,
        "progress_flag" to progress
    )
}
