package com.brilario.domain.user.invitations.exception

/**
 * Enum used to differentiate between different API errors
 */
enum class InvitationFailureReason {
    /**
     * InvitationException holds one of these, or null when none was given.
     */
    AlreadyAccepted,
    Cancelled,
}
