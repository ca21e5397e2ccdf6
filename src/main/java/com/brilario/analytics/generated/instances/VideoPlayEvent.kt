/*
 * Records the start of video playback as an analytics event. The caller supplies the load
 * identifier, uuid, playback timestamp and status. User, bucket, app and event-time fields are
 * declared on the class. Every read of properties returns a new map of the non-null values, and
 * tags give the three shared destinations.
 */
package com.brilario.analytics.generated.instances

class VideoPlayEvent(
    val videoLoadIdentifier: String?,
    val videoUuid: String?,
    val videoTimestamp: String?,
    val videoStatus: String?,
) : TrackedEvent {
    override val type: String = "video_play"
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val buckets: String? = null
    val appName: String? = null
    val controlAssumed: Boolean? = null
    val eventTimestamp: String? = null

    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        val DEFAULT_DESTINATIONS: List<String> = listOf(
            "pinpoint",
            "test",
            "console"
        )
    }

    /**
     * A getter over destinations, so it returns the same list object as DEFAULT_DESTINATIONS
     * rather than a copy.
     */
    override val tags: List<String> get() = destinations
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                // Put unconditionally, so even with every other field null the map is
                // {type=video_play}.
                put("type", type)
                videoLoadIdentifier?.let { put("video_load_identifier", it) }
                videoUuid?.let { put("video_uuid", it) }
                videoTimestamp?.let { put("video_timestamp", it) }
                userId?.let { put("user_id", it) }
                profession?.let { put("profession", it) }
                professionStatus?.let { put("profession_status", it) }
                specialties?.let { put("specialties", it) }
                subspecialties?.let { put("subspecialties", it) }
                buckets?.let { put("buckets", it) }
                videoStatus?.let { put("video_status", it) }
                appName?.let { put("app_name", it) }
                controlAssumed?.let { put("control_assumed", it) }
                eventTimestamp?.let { put("event_timestamp", it) }
            }
        }
}
