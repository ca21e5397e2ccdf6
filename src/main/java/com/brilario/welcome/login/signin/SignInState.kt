package com.brilario.welcome.login.signin

import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.user.invitations.InvitationStatus
import com.brilario.welcome.login.signin.model.AuthMethod

/**
 * What the sign-in screen shows: the email typed so far, the chosen way on, the invitation the
 * screen was opened with, and the last error (null when none).
 */
data class SignInState(
    val email: String = "",
    val authMethod: AuthMethod = AuthMethod.UNKNOWN,
    val invitationStatus: InvitationStatus? = null,
    val error: ApiErrorCode? = null,
)
