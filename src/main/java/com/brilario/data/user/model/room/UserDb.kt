/*
 * Combines a user's stored profile: personal data, access token, profession and its status,
 * specialty and distribution-group lists, label strings, avatar, hospital, bookmarks, abilities
 * and accounts. No constructor field has a default.
 */
package com.brilario.data.user.model.room

data class UserDb(
    val personalData: UserPersonalDataDb,
    val accessToken: String,
    val profession: UserProfessionDb,
    val professionStatus: UserProfessionStatusDb,
    val userSpecialties: List<UserSpecialtyDb>,
    val userSubSpecialties: List<UserSubSpecialtyDb>,
    val distributionGroups: List<UserDistributionGroupDb>,
    val professionStatusLabel: String,
    val specialtiesLabel: String,
    val subSpecialtiesLabel: String,
    val avatar: UserAvatarDb,
    val country: String,
    val hospital: UserHospitalDb,
    val verifiedMedicalProfessional: Boolean,
    val bookmarks: List<String>,
    val abilities: List<String>,
    val profilePictureUrl: String,
    val accounts: List<UserAccountDb>,
) {
    /**
     * Declared in the body, so the data-class equals, hashCode, toString and copy ignore it, and a
     * copy starts at 0.
     */
    var version: Int = 0
}
