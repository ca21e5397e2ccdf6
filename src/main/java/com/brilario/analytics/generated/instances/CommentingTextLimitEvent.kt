/*
 * Has the same layout as the comment event: a sealed base supplies type "commenting_text_limit",
 * tags and properties, and CommentingTextLimitData holds the video id and status. Each read of
 * properties builds a new map holding type and the non-null fields only.
 */
package com.brilario.analytics.generated.instances

sealed class CommentingTextLimitEvent : TrackedEvent {
    override val type: String = "commenting_text_limit"
    override val tags: List<String> = defaultTags

    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    // The single subclass holds the event's values
                    val data = this@CommentingTextLimitEvent as CommentingTextLimitData
                    // With only the constructor values set, the map has at most three keys, for
                    // example type, video_uuid and video_status when both arguments are non-null.
                    data.videoUuid?.let { put("video_uuid", it) }
                    data.userId?.let { put("user_id", it) }
                    data.profession?.let { put("profession", it) }
                    data.professionStatus?.let { put("profession_status", it) }
                    data.specialties?.let { put("specialties", it) }
                    data.subspecialties?.let { put("subspecialties", it) }
                    data.videoStatus?.let { put("video_status", it) }
                }
            }

    class CommentingTextLimitData(
        val videoUuid: String?,
        val videoStatus: String?,
    ) : CommentingTextLimitEvent() {
        val userId: String? = null
        val profession: String? = null
        val professionStatus: String? = null
        val specialties: Array<String>? = null
        val subspecialties: Array<String>? = null
    }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "test", "console")
    }
}
