/*
 * An immutable invitation record that pairs a token, uuid and account name with a role and an
 * InvitationType; toString prints every field.
 */
package com.brilario.domain.video.model

data class InvitationModel(
    val token: String,
    val uuid: String,
    val accountName: String,
    val role: String,
    val invitationType: InvitationType
) {
    override fun toString(): String {
        return "InvitationModel(token=$token, uuid=$uuid, accountName=${accountName}, role=$role, " +
                "invitationType=$invitationType)"
    }
}
