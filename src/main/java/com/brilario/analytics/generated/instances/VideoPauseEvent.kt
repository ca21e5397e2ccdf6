/*
 * Records a video pause as an analytics event. The caller supplies the video uuid, playback
 * timestamp, load identifier and status. User, app and event-time fields are declared on the
 * class. Properties is rebuilt from all of these on every read, skipping nulls.
 */
package com.brilario.analytics.generated.instances

class VideoPauseEvent(
    val videoUuid: String?,
    val videoTimestamp: String?,
    val videoLoadIdentifier: String?,
    val videoStatus: String?,
) : TrackedEvent {
    override val type: String = "video_pause"
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val appName: String? = null
    /**
     * The only non-string property; when non-null it goes into the map as a Boolean, which the Any
     * value type of properties allows.
     */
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

    override val tags: List<String> get() = destinations
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                videoUuid?.let { put("video_uuid", it) }
                // Keys are put in a different order from the constructor parameters, with
                // video_status after the user fields, but HashMap iteration order hides this from
                // readers of the map.
                videoTimestamp?.let { put("video_timestamp", it) }
                videoLoadIdentifier?.let { put("video_load_identifier", it) }
                userId?.let { put("user_id", it) }
                profession?.let { put("profession", it) }
                professionStatus?.let { put("profession_status", it) }
                specialties?.let { put("specialties", it) }
                subspecialties?.let { put("subspecialties", it) }
                videoStatus?.let { put("video_status", it) }
                appName?.let { put("app_name", it) }
                controlAssumed?.let { put("control_assumed", it) }
                eventTimestamp?.let { put("event_timestamp", it) }
            }
        }
}
