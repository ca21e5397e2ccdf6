/*
 * Describes an automatic move to the next video as an analytics event whose three video fields all
 * come from the constructor, with no user fields.
 */
package com.brilario.analytics.generated.instances

class VideoNextAutoplayEvent(
    val videoUuid: String?,
    val videoLoadIdentifier: String?,
    val videoStatus: String?,
) : TrackedEvent {
    override val type: String = "video_next_autoplay"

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
                // The type key is always present; each video key follows only when its value is
                // non-null.
                put("type", type)
                videoUuid?.let { put("video_uuid", it) }
                videoLoadIdentifier?.let { put("video_load_identifier", it) }
                videoStatus?.let { put("video_status", it) }
            }
        }
}
