package com.brilario.domain.user.invitations

import java.io.Serializable

/**
 * The invitation state of someone not signed up yet. It travels in intent extras under
 * "invitation_status" to the IAM create-account and terms screens, so it is Serializable.
 */
sealed class ExNonInvitationStatus : Serializable {
    /** The invited [email] may register; [invitation] is the invitation it came with. */
    data class UserCanRegister(val email: String, val invitation: String?) : ExNonInvitationStatus()
}
