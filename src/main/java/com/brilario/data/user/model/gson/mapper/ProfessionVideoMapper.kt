/*
 * Null payload strings become empty, and whether a non-blank name is present decides both the
 * shown account name and the invitation type.
 */
package com.brilario.data.user.model.gson.mapper

import com.brilario.data.user.model.gson.response.InvitationResponse
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType

/**
 * Maps invitation payloads to invitation models.
 */
class ProfessionVideoMapper {

    fun toVideoModel(from: InvitationResponse): InvitationModel {
        // A null or blank name falls back to account, then to empty: name " " with account
        // "acct-1" gives "acct-1" and type Account, while name "CV" gives "CV" and type
        // Curriculum.
        val name = from.name?.ifBlank { from.account ?: "" } ?: from.account ?: ""

        return InvitationModel(
            token = from.token ?: "",
            uuid = from.uuid ?: "",
            accountName = name,
            role = from.role ?: "",
            invitationType = if (from.name.isNullOrBlank()) InvitationType.Account else InvitationType.Curriculum
        )
    }
}
