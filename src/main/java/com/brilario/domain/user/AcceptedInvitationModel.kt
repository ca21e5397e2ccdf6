/*
 * Wraps the single shouldLogout flag returned by updateStatus and acceptCurriculumInvitation.
 */
package com.brilario.domain.user

data class AcceptedInvitationModel(
    val shouldLogout: Boolean
)
