/*
 * Describes the analytics event for editing a video comment, built the same way as the delete
 * event but with its own type string. The sealed base supplies type and tags, the params subclass
 * holds the identifiers, and properties turns the non-null ones into a new snake_case keyed map on
 * every read.
 */
package com.brilario.analytics.generated.instances

sealed class EditVideoCommentEvent : TrackedEvent {
  override val type: String = eventType
  override val tags: List<String> = DESTINATIONS
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      init {
        put("type", eventType)
        // Each let skips a null field, so for example commentUuid = null leaves comment_uuid out
        // of the map rather than storing a null value.
        with(this@EditVideoCommentEvent as EditVideoCommentParams) {
          videoUuid?.let { put("video_uuid", it) }
          userId?.let { put("user_id", it) }
          profession?.let { put("profession", it) }
          professionStatus?.let { put("profession_status", it) }
          specialties?.let { put("specialties", it) }
          subspecialties?.let { put("subspecialties", it) }
          videoStatus?.let { put("video_status", it) }
          commentUuid?.let { put("comment_uuid", it) }
          parentCommentUuid?.let { put("parent_comment_uuid", it) }
        }
      }
    }

  class EditVideoCommentParams(
    val videoUuid: String?,
    val videoStatus: String?,
    val commentUuid: String?,
  ) : EditVideoCommentEvent() {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val parentCommentUuid: String? = null
  }
  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    private const val eventType: String = "edit_video_comment"
  }
}
