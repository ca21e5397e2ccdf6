/*
 * Function object that takes the sharing settings and the account members, and returns the members
 * who have no sharing entry and are not the current user, in their original order.
 */
package com.brilario.domain.sharing.usecase

import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.video.model.AccountMember

class FilterUnsharedMembers(
    private val dependencies: SharingUseCaseDependencies,
    private val currentUserUuid: String
) : (List<UserSharingSettingsModel>, List<AccountMember>) -> List<AccountMember> {
    override fun invoke(
        sharingSettings: List<UserSharingSettingsModel>,
        members: List<AccountMember>
    ): List<AccountMember> {
        // The list of shared uuids is rebuilt for each member, so the work grows with members
        // times settings.
        return members.filter { member ->
            sharingSettings.map { it.user.uuid }.contains(member.uuid).not()
        }.filter { member ->
            member.uuid != currentUserUuid
        }
    }
}
