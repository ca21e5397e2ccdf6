/*
 * Describes the analytics event for a video progress flag, tagged with three destinations. The
 * five video fields come from the constructor, while the user and app fields are fixed in the
 * class. The properties getter copies each non-null field into a fresh map keyed in snake_case,
 * after a type entry taken from the constant type getter.
 */
package com.brilario.analytics.generated.instances

class PassVideoFlagEvent(
    val videoLoadIdentifier: String?,
    val videoUuid: String?,
    val videoTimestamp: String?,
    val progressFlag: String?,
    val videoStatus: String?
) : TrackedEvent {

    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null
    val appName: String? = null
    val controlAssumed: Boolean? = null
    val eventTimestamp: String? = null

    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "test", "console")
    }

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            // The type entry is always present; the other keys appear only for non-null values.
            // For example, PassVideoFlagEvent("l1", null, null, "50", null) gives
            // type=pass_video_flag, video_load_identifier=l1, progress_flag=50.
            put("type", this@PassVideoFlagEvent.type)
            this@PassVideoFlagEvent.videoLoadIdentifier?.let { v -> put("video_load_identifier", v) }
            this@PassVideoFlagEvent.videoUuid?.let { v -> put("video_uuid", v) }
            this@PassVideoFlagEvent.videoTimestamp?.let { v -> put("video_timestamp", v) }
            this@PassVideoFlagEvent.progressFlag?.let { v -> put("progress_flag", v) }
            userId?.let { v -> put("user_id", v) }
            profession?.let { v -> put("profession", v) }
            professionStatus?.let { v -> put("profession_status", v) }
            specialties?.let { v -> put("specialties", v) }
            subspecialties?.let { v -> put("subspecialties", v) }
            version?.let { v -> put("version", v) }
            buckets?.let { v -> put("buckets", v) }
            // HashMap keeps no insertion order, so where this put sits among the others does not
            // affect the resulting map.
            videoStatus?.let { v -> put("video_status", v) }
            appName?.let { v -> put("app_name", v) }
            controlAssumed?.let { v -> put("control_assumed", v) }
            eventTimestamp?.let { v -> put("event_timestamp", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = "pass_video_flag"
}
