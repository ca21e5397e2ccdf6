/*
 * Gathers a user's identity, profession, specialties, avatar, hospital, consents and linked
 * accounts into one immutable record. Every field has a default, so a partial instance can be
 * built. Two helpers derive values from it: a comma-joined list of group names and a check for a
 * complete profile.
 */
package com.brilario.domain.user

data class UserModel(
    val userId: String = "",
    val email: String = "",
    val accessToken: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val profession: UserProfessionModel = UserProfessionModel(),
    val professionStatus: UserProfessionStatusModel = UserProfessionStatusModel(),
    val userSpecialties: List<UserSpecialtyModel> = listOf(),
    val userSubSpecialties: List<UserSubSpecialtyModel> = listOf(),
    val distributionGroups: List<UserDistributionGroupModel> = listOf(),
    val professionStatusLabel: String = "",
    val specialtiesLabel: String = "",
    val subSpecialtiesLabel: String = "",
    val avatar: UserAvatarModel = UserAvatarModel(),
    val country: String = "",
    val hospital: UserHospitalModel = UserHospitalModel(),
    val productUpdatesConsent: Boolean = false,
    val verificationStatus: VerificationStatus = VerificationStatus.UNVERIFIABLE,
    val bookmarks: List<String> = listOf(),
    val abilities: List<String> = listOf(),
    val pushNotificationsEnabled: Boolean = false,
    val profilePictureUrl: String = "",
    val accounts: List<UserAccountModel> = listOf(),
    val intercomUserHash: String = ""
) {

    /**
     * A limit of -1 means no limit, so the truncated marker never appears. Groups A and B give
     * "A,B", and an empty list gives "".
     */
    fun getDistributionGroupNames(): String =
        distributionGroups.joinToString(",", limit = -1, truncated = "...") { it.name }

    /**
     * The profession counts as set if its uuid is non-empty or its id is not -1.
     */
    fun isProfileComplete(): Boolean =
        firstName.isNotEmpty()
                && lastName.isNotEmpty()
                && (profession.uuid.isNotEmpty() || profession.id != -1)
                && userSpecialties.isNotEmpty()
}
