/*
 * Reports a fast-forward during video playback, using the video, its timestamp, the load
 * identifier and the status. properties maps these and the profile fields to snake_case keys, then
 * keeps only the non-null ones.
 */
package com.brilario.analytics.generated.instances

class VideoFastForwardEvent(
    val videoUuid: String?,
    val videoTimestamp: String?,
    val videoLoadIdentifier: String?,
    val videoStatus: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null

    override val type: String get() = "video_fast_forward"
    override val tags: List<String> get() = DESTINATIONS

    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["video_uuid"] = videoUuid
        // video_timestamp is passed through as the given string, with no parsing or formatting.
        props["video_timestamp"] = videoTimestamp
        props["video_load_identifier"] = videoLoadIdentifier
        props["user_id"] = userId
        props["profession"] = profession
        props["profession_status"] = professionStatus
        props["specialties"] = specialties
        props["subspecialties"] = subspecialties
        // If every field were null, the map would hold a single entry: type=video_load_... no,
        // type=video_fast_forward.
        props["video_status"] = videoStatus
        // Only non-null properties are reported
        return HashMap(props.filterValues { it != null }.mapValues { it.value!! })
    }

    companion object {
        val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    }
}
