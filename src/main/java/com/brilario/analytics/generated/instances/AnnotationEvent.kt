/*
 * Describes annotation events for tracking: a sealed base supplies the type name, tags and
 * property map, and its one subclass carries the data. Every subclass reports the same type
 * string.
 */
package com.brilario.analytics.generated.instances

sealed class AnnotationEvent : TrackedEvent {
    private val eventType: String = "workflow_annotation_text_limit"

    override val tags: List<String> get() = DEFAULT_TAGS

    /**
     * Rebuilt on each read: a fresh map is filled in its init block, and null fields are skipped,
     * so their keys are absent rather than null.
     */
    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", eventType)
            // Inside the anonymous HashMap, plain this is the map, so the label is needed to reach
            // the event; TextLimitAnnotationEvent("v1", null, "ready") yields type, video_uuid=v1
            // and video_status=ready.
            when (val event = this@AnnotationEvent) {
                is TextLimitAnnotationEvent -> {
                    event.videoUuid?.let { put("video_uuid", it) }
                    event.annotationType?.let { put("annotation_type", it) }
                    event.userId?.let { put("user_id", it) }
                    event.profession?.let { put("profession", it) }
                    event.professionStatus?.let { put("profession_status", it) }
                    event.specialties?.let { put("specialties", it) }
                    event.subspecialties?.let { put("subspecialties", it) }
                    event.videoStatus?.let { put("video_status", it) }
                }
            }
        }
    }

    override val type: String get() = eventType

    companion object {
        private val DEFAULT_TAGS: List<String> = mutableListOf("pinpoint", "test", "console")
    }

    class TextLimitAnnotationEvent(
            val videoUuid: String?,
            val annotationType: String?,
            val videoStatus: String?
    ) :
            AnnotationEvent() {
        val userId: String? = null
        val profession: String? = null
        val professionStatus: String? = null
        val specialties: Array<String?>? = null
        val subspecialties: Array<String?>? = null
    }
}
