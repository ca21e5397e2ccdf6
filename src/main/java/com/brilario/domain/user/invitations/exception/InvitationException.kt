package com.brilario.domain.user.invitations.exception

/**
 * Exception class to hold the failure reason for cancelled/accepted invitations
 *
 * @property reason contains the [InvitationFailureReason] that triggered the error in a manual thrown exception
 */
class InvitationException(val reason: InvitationFailureReason? = null) : Throwable()
