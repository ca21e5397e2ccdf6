/*
 * Reports a change to a user's sharing right on a video, naming the video, the affected user and
 * the right. properties writes the profile keys first and the sharing keys after, but the returned
 * HashMap does not keep that order.
 */
package com.brilario.analytics.generated.instances

class UpdateSharingUserEvent(
    val videoUuid: String?,
    val updatedUserId: String?,
    val sharingRight: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null

    override val type: String get() = "update_sharing_user"
    override val tags: List<String> get() = DESTINATIONS

    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["user_id"] = userId
        props["profession"] = profession
        props["profession_status"] = professionStatus
        // Arrays are stored as Array<String> objects rather than converted to lists, so whatever
        // serializes the map receives the raw array.
        props["specialties"] = specialties
        props["subspecialties"] = subspecialties
        props["video_uuid"] = videoUuid
        props["updated_user_id"] = updatedUserId
        props["sharing_right"] = sharingRight
        // Only non-null properties are reported
        return HashMap(props.filterValues { it != null }.mapValues { it.value!! })
    }

    companion object {
        val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    }
}
