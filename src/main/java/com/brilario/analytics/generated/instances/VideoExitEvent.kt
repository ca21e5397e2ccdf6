/*
 * Reports the point at which a video is left, carrying the load identifier, video, playback
 * position and status given at construction. properties turns those, plus the profile, bucket, app
 * and timing fields, into a snake_case map and omits any that are null. Every read builds a new
 * map, while tags shares one three-entry list.
 */
package com.brilario.analytics.generated.instances

class VideoExitEvent(
    val videoLoadIdentifier: String?,
    val videoUuid: String?,
    val videoTimestamp: String?,
    val videoStatus: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val buckets: String? = null
    val appName: String? = null
    val controlAssumed: Boolean? = null
    val eventTimestamp: String? = null

    override val type: String get() = "video_exit"
    override val tags: List<String> get() = DESTINATIONS

    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["video_load_identifier"] = videoLoadIdentifier
        props["video_uuid"] = videoUuid
        props["video_timestamp"] = videoTimestamp
        props["user_id"] = userId
        props["profession"] = profession
        props["profession_status"] = professionStatus
        props["specialties"] = specialties
        props["subspecialties"] = subspecialties
        props["buckets"] = buckets
        props["video_status"] = videoStatus
        props["app_name"] = appName
        // controlAssumed is the only Boolean field. A false value is non-null and is therefore
        // reported, while null is omitted.
        props["control_assumed"] = controlAssumed
        props["event_timestamp"] = eventTimestamp
        // Only non-null properties are reported
        return HashMap(props.filterValues { it != null }.mapValues { it.value!! })
    }

    companion object {
        val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    }
}
