/*
 * Describes the analytics event for removing a user from sharing a video, tagged with three
 * destinations. The video uuid and removed user id come from the constructor. The properties
 * getter copies them and the fixed user fields, when non-null, into a fresh snake_case map after a
 * type entry of remove_sharing_user.
 */
package com.brilario.analytics.generated.instances

class RemoveSharingUserEvent(
    val videoUuid: String?,
    val removedUserId: String?
) : TrackedEvent {

    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null

    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "test", "console")
    }

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            put("type", this@RemoveSharingUserEvent.type)
            userId?.let { v -> put("user_id", v) }
            profession?.let { v -> put("profession", v) }
            professionStatus?.let { v -> put("profession_status", v) }
            specialties?.let { v -> put("specialties", v) }
            subspecialties?.let { v -> put("subspecialties", v) }
            // With both constructor values null, the map holds only the type entry.
            this@RemoveSharingUserEvent.videoUuid?.let { v -> put("video_uuid", v) }
            this@RemoveSharingUserEvent.removedUserId?.let { v -> put("removed_user_id", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = "remove_sharing_user"
}
