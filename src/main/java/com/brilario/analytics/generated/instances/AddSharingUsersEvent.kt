/*
 * Records users being added to a video's sharing list with a sharing right. Each read of
 * properties puts type and the non-null video, user-id and right values into a new map.
 */
package com.brilario.analytics.generated.instances

class AddSharingUsersEvent(
    val videoUuid: String?,
    val addedUserIds: Array<String>?,
    val sharingRight: String?,
) : TrackedEvent {
    override val type: String = "add_sharing_users"
    override val tags: List<String> = defaultTags

    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    userId?.let { put("user_id", it) }
                    profession?.let { put("profession", it) }
                    professionStatus?.let { put("profession_status", it) }
                    specialties?.let { put("specialties", it) }
                    subspecialties?.let { put("subspecialties", it) }
                    videoUuid?.let { put("video_uuid", it) }
                    // The array reference itself goes in, not a list. An empty array is still put,
                    // because only null is skipped.
                    addedUserIds?.let { put("added_user_ids", it) }
                    sharingRight?.let { put("sharing_right", it) }
                }
            }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "test", "console")
    }
}
