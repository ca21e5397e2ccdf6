/*
 * Reports a manually chosen next video as a video_next_manual event, sent to the destinations of
 * VideoNextAutoplayEvent, with each non-null video value as a property.
 */
package com.brilario.analytics.generated.instances

/** The next video chosen by the user, the counterpart of VideoNextAutoplayEvent. */
class NextVideoManualAnalyticsEvent(
    val videoUuid: String?,
    val videoLoadIdentifier: String?,
    val videoStatus: String?,
) : TrackedEvent {
    override val type: String = "video_next_manual"

    override val tags: List<String> get() = VideoNextAutoplayEvent.DEFAULT_DESTINATIONS

    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                // A null value drops its key, so all three null gives a map holding only type.
                videoUuid?.let { put("video_uuid", it) }
                videoLoadIdentifier?.let { put("video_load_identifier", it) }
                videoStatus?.let { put("video_status", it) }
            }
        }
}
