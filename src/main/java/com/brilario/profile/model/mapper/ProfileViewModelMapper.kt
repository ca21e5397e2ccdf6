/*
 * Converts a domain UserModel into a ProfileViewModel by copying plain fields, reducing nested
 * objects to their names and splitting the accounts into parallel per-attribute lists. The only
 * state is the defaultName given at construction, used for one profession case.
 */
package com.brilario.profile.model.mapper

import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserPlan
import com.brilario.profile.model.ProfileViewModel

class ProfileViewModelMapper(
    private val defaultName: String
) {
    fun toProfileViewModel(from: UserModel): ProfileViewModel {
        val profession = from.profession
        // A profession with id 7 is shown with the injected defaultName instead of its own name;
        // any other id keeps profession.name.
        val professionName = if (profession.id == 7) {
            defaultName
        } else {
            profession.name
        }

        // Only the first user specialty is kept, and an empty list gives "" instead of an index
        // error; each account list maps the same accounts in order, so entry i of every list
        // belongs to one account.
        return ProfileViewModel(
            id = from.userId,
            firstName = from.firstName,
            lastName = from.lastName,
            email = from.email,
            professionName = professionName,
            professionStatus = from.professionStatus.name,
            professionStatusLabel = from.professionStatusLabel,
            specialtyLabel = from.specialtiesLabel,
            specialty = if (from.userSpecialties.isNotEmpty()) from.userSpecialties[0].name else "",
            subSpecialtyLabel = from.subSpecialtiesLabel,
            subSpecialties = from.userSubSpecialties.map { it.name },
            hospitalName = from.hospital.name,
            verificationStatus = from.verificationStatus,
            profilePictureUrl = from.profilePictureUrl,
            userSubscription = UserPlan.fromUser(from),
            abilities = from.abilities.map { it },
            accountName = from.accounts.map { it.name },
            accountId = from.accounts.map { it.uuid },
            accountRegion = from.accounts.map { it.region },
            accountStatus = from.accounts.map { it.status },
            accountType = from.accounts.map { it.type },
            intercomUserHash = from.intercomUserHash
        )
    }
}
