/*
 * Builds the event for entering a video assessment. Each read of properties yields a new map with
 * type plus video_uuid and video_status when non-null. Tags return the three shared default
 * destinations.
 */
package com.brilario.analytics.generated.instances

class EnterVideoAssessmentEvent(
    val videoUuid: String?,
) : TrackedEvent {
    override val type: String = "enter_video_assessment"
    val videoStatus: String? = null

    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        val DEFAULT_DESTINATIONS: List<String> = listOf(
            "pinpoint",
            "test",
            "console"
        )
    }

    override val tags: List<String> get() = destinations
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                videoUuid?.let { put("video_uuid", it) }
                videoStatus?.let { put("video_status", it) }
            }
        }
}
