package com.brilario.domain.user.invitations

import com.brilario.domain.user.models.UserModel
import java.io.Serializable

/**
 * Why the user arrived at sign-in with an invitation. It travels in intent extras under
 * "invitation_status", so it is Serializable.
 */
sealed class InvitationStatus : Serializable {
    /** An invitation to register, carried by a registration deep link. */
    data class Registration(val user: UserModel) : InvitationStatus()
}
