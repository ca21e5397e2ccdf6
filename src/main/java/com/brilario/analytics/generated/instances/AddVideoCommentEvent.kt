/*
 * Models adding a comment to a video as a sealed event. Its one subclass, AddVideoCommentData,
 * carries the values, while the base supplies type, tags and the property map. Reading properties
 * casts this to that subclass and copies each non-null field, including the optional parent
 * comment id.
 */
package com.brilario.analytics.generated.instances

sealed class AddVideoCommentEvent : TrackedEvent {
    override val type: String = "add_video_comment"
    override val tags: List<String> = defaultTags

    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    // The single subclass holds the event's values
                    val data = this@AddVideoCommentEvent as AddVideoCommentData
                    data.videoUuid?.let { put("video_uuid", it) }
                    data.userId?.let { put("user_id", it) }
                    data.profession?.let { put("profession", it) }
                    data.professionStatus?.let { put("profession_status", it) }
                    data.specialties?.let { put("specialties", it) }
                    data.subspecialties?.let { put("subspecialties", it) }
                    data.videoStatus?.let { put("video_status", it) }
                    data.commentUuid?.let { put("comment_uuid", it) }
                    data.parentCommentUuid?.let { put("parent_comment_uuid", it) }
                }
            }

    class AddVideoCommentData(
        val videoUuid: String?,
        val videoStatus: String?,
        val commentUuid: String?,
        val parentCommentUuid: String?,
    ) : AddVideoCommentEvent() {
        /**
         * These are fixed at null, so their keys never appear in properties for this event.
         */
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
