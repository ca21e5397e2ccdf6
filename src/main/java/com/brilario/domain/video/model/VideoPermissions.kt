/*
 * The sharing state of a video: a state string, the members who have access, and two
 * external-sharing flags, either of which may be null.
 */
package com.brilario.domain.video.model

data class VideoPermissions(
    val state: String,
    val users: List<AccountMember>,
    val externalSharingAllowed: Boolean?,
    val externalSharingEnabled: Boolean?
) {
    override fun toString(): String {
        return "VideoPermissionsModel(state=$state, users=$users, " +
                "externalSharingAllowed=$externalSharingAllowed, " +
                "externalSharingEnabled=$externalSharingEnabled)"
    }
}
