/*
 * Reports a rewind in video playback as a tracking event carrying the video id, the playback
 * timestamp, a load identifier and the video status. Like the other events, it rebuilds its
 * property map on each read and drops null values rather than storing them.
 */
package com.brilario.analytics.generated.instances

class VideoRewindEvent(
        private val videoUuid: String?,
        private val videoTimestamp: String?,
        private val videoLoadIdentifier: String?,
        private val videoStatus: String?
) :
        TrackedEvent {
    private val userId: String? = null
    private val profession: String? = null
    private val professionStatus: String? = null
    private val specialties: Array<String?>? = null
    private val subspecialties: Array<String?>? = null

    override val tags: List<String> get() = DEFAULT_TAGS

    /**
     * A timestamp of "12.5" with every other value null yields just type and video_timestamp=12.5;
     * values stay the strings passed in.
     */
    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", "video_rewind")
            videoUuid?.let { put("video_uuid", it) }
            videoTimestamp?.let { put("video_timestamp", it) }
            videoLoadIdentifier?.let { put("video_load_identifier", it) }
            userId?.let { put("user_id", it) }
            profession?.let { put("profession", it) }
            professionStatus?.let { put("profession_status", it) }
            specialties?.let { put("specialties", it) }
            subspecialties?.let { put("subspecialties", it) }
            videoStatus?.let { put("video_status", it) }
        }
    }

    override val type: String get() = "video_rewind"

    companion object {
        private val DEFAULT_TAGS: List<String> = mutableListOf("pinpoint", "test", "console")
    }
}
