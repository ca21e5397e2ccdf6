/*
 * Converts user payloads into one UserModel. toUserFromResponse takes the token and the details
 * object out of a UserResponse and passes both to toUser. toUser builds each nested model field by
 * field, fills absent values with defaults, and works out the verification status and the
 * push-notification flag.
 */
package com.brilario.data.user.model.gson.mapper

import com.brilario.data.user.model.gson.response.UserDetailsResponse
import com.brilario.data.user.model.gson.response.UserResponse
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.user.UserAvatarModel
import com.brilario.domain.user.UserDistributionGroupModel
import com.brilario.domain.user.UserHospitalModel
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserProfessionModel
import com.brilario.domain.user.UserProfessionStatusModel
import com.brilario.domain.user.UserSpecialtyModel
import com.brilario.domain.user.UserSubSpecialtyModel
import com.brilario.domain.user.VerificationStatus

class UserMapperImpl : UserMapper {

    /**
     * A null token becomes an empty string and a null user becomes a default-constructed
     * UserDetailsResponse, so toUser always receives non-null arguments.
     */
    override fun toUserFromResponse(userResponse: UserResponse): UserModel {
        val accessToken = userResponse.accessToken ?: ""
        val userDetails = userResponse.user ?: UserDetailsResponse()

        return toUser(accessToken, userDetails)
    }

    override fun toUser(accessToken: String, userDetails: UserDetailsResponse): UserModel {
        // Missing ids become -1, missing strings become "" and missing lists become empty.
        // hasSubSpecialties always starts false here.
        val specialties = userDetails.specialties?.map {
            // Entries are read with it?, so a null element in the list still yields a placeholder
            // specialty instead of being dropped, while a null list yields an empty one.
            UserSpecialtyModel(
                id = it?.identifier ?: -1,
                hasSubSpecialties = false,
                uuid = it?.uuid ?: "",
                name = it?.label ?: ""
            )
        } ?: emptyList()

        val subSpecialties = userDetails.subSpecialties?.map {
            // Null elements here also map to placeholder sub-specialties, so the output is as long
            // as the input list.
            UserSubSpecialtyModel(
                id = it?.identifier ?: -1,
                uuid = it?.uuid ?: "",
                name = it?.label ?: ""
            )
        } ?: emptyList()

        val distributionGroupList = userDetails.distributionGroups?.map {
            // Each group string is wrapped unchanged, one model per entry.
            UserDistributionGroupModel(name = it)
        } ?: emptyList()

        val profession = userDetails.profession?.let {
            // When the profession object is absent, UserProfessionModel() with its own defaults is
            // used instead of the per-field -1 and empty-string fallbacks.
            UserProfessionModel(
                id = it.identifier ?: -1,
                uuid = it.uuid ?: "",
                name = it.label ?: ""
            )
        } ?: UserProfessionModel()

        val professionStatus = userDetails.professionStatus?.let {
            // Same pattern as profession: per-field fallbacks when the object is present, the
            // no-argument model when it is absent.
            UserProfessionStatusModel(
                id = it.identifier ?: -1,
                name = it.label ?: "",
                uuid = it.uuid ?: ""
            )
        } ?: UserProfessionStatusModel()

        val avatarModel = userDetails.avatar?.let {
            // The version falls back to -1 only when the avatar object itself is present.
            UserAvatarModel(
                url = it.url ?: "",
                uuid = it.uuid ?: "",
                version = it.version ?: -1
            )
        } ?: UserAvatarModel()

        val hospital = userDetails.hospital?.let {
            UserHospitalModel(
                id = it.identifier ?: -1,
                name = it.label ?: ""
            )
        } ?: UserHospitalModel()

        val accounts = userDetails.accounts?.map {
            // Account entries are read without a safe call, so the list's elements are typed
            // non-null, and each string field falls back to empty.
            UserAccountModel(
                uuid = it.uuid ?: "",
                name = it.name ?: "",
                region = it.region ?: "",
                status = it.status ?: "",
                type = it.type ?: ""
            )
        } ?: emptyList()

        // The empty-string fallback here is also the value checked against the allowed-country set
        // below.
        val countryName = userDetails.country ?: ""

        val verificationStatus =
            when {
                // Branches are tried in order, so the verified flag wins whatever the country:
                // true with any country gives VERIFIED, null or false with a country in
                // ALLOWED_COUNTRIES gives NON_VERIFIED, and anything else gives UNVERIFIABLE.
                userDetails.verifiedMedicalProfessional ?: false ->
                    VerificationStatus.VERIFIED

                VerificationStatus.ALLOWED_COUNTRIES.contains(countryName) ->
                    VerificationStatus.NON_VERIFIED

                else ->
                    VerificationStatus.UNVERIFIABLE
            }
        // Unlike specialties, null bookmark entries are removed, so three entries with one null
        // yield two bookmarks.
        val bookmarks = userDetails.bookmarks?.filterNotNull() ?: emptyList()

        // pushNotificationsEnabled inverts the opt-out flag: null or false give true, and only an
        // explicit true turns notifications off.
        return UserModel(
            userId = userDetails.userId ?: "",
            email = userDetails.email ?: "",
            accessToken = accessToken,
            firstName = userDetails.firstName ?: "",
            lastName = userDetails.lastName ?: "",
            profession = profession,
            professionStatus = professionStatus,
            userSpecialties = specialties,
            userSubSpecialties = subSpecialties,
            distributionGroups = distributionGroupList,
            professionStatusLabel = userDetails.professionStatusLabel ?: "",
            specialtiesLabel = userDetails.specialtiesLabel ?: "",
            subSpecialtiesLabel = userDetails.subSpecialtiesLabel ?: "",
            avatar = avatarModel,
            country = countryName,
            hospital = hospital,
            productUpdatesConsent = userDetails.productUpdatesConsent ?: false,
            verificationStatus = verificationStatus,
            bookmarks = bookmarks,
            abilities = userDetails.abilities?.filterNotNull() ?: emptyList(),
            pushNotificationsEnabled = userDetails.pushNotificationsOptOut != true,
            profilePictureUrl = userDetails.profilePictureUrl ?: "",
            accounts = accounts,
            intercomUserHash = userDetails.intercomUserHash ?: ""
        )
    }
}
