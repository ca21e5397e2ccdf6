/*
 * Reports the loading of a video, keyed by a load identifier together with the video and its
 * status. It also carries a url field that the exit event lacks. properties writes each field
 * under its snake_case key, filters out nulls and copies the rest into a new HashMap on each read.
 */
package com.brilario.analytics.generated.instances

class VideoLoadEvent(
    val videoLoadIdentifier: String?,
    val videoUuid: String?,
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
    val url: String? = null

    override val type: String get() = "video_load"
    override val tags: List<String> get() = DESTINATIONS

    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        // Example: videoLoadIdentifier = "L1", videoUuid = null and videoStatus = "ok" yield
        // {type=video_load, video_load_identifier=L1, video_status=ok}, because the null
        // video_uuid is filtered out.
        props["video_load_identifier"] = videoLoadIdentifier
        props["video_uuid"] = videoUuid
        props["user_id"] = userId
        props["profession"] = profession
        props["profession_status"] = professionStatus
        props["specialties"] = specialties
        props["subspecialties"] = subspecialties
        props["buckets"] = buckets
        props["video_status"] = videoStatus
        props["app_name"] = appName
        props["control_assumed"] = controlAssumed
        props["event_timestamp"] = eventTimestamp
        props["url"] = url
        // Only non-null properties are reported
        return HashMap(props.filterValues { it != null }.mapValues { it.value!! })
    }

    companion object {
        val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    }
}
