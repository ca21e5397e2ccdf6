/*
 * Converts the sharing-settings Result into domain models. A missing response throws code 0 with
 * the no-internet message, a failed status throws its code and message, and a successful reply
 * with no body or no default_shares list yields an empty list.
 */
package com.brilario.data.sharing

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.sharing.remote.model.response.UserShareSettingsContainerResponse
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.sharing.UserSharingSettingsUserModel
import retrofit2.adapter.rxjava2.Result
import java.util.Date

class SharingsMapper(private val repository: SharingRepositoryImpl) :
    (Result<UserShareSettingsContainerResponse>) -> List<UserSharingSettingsModel> {
    override fun invoke(result: Result<UserShareSettingsContainerResponse>): List<UserSharingSettingsModel> {
        val response = result.response() ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
        return if (response.isSuccessful) {
            response.body()?.let {
                // Inside this block dateFormatter resolves through repository.mapper.
                with(repository.mapper) {
                    it.defaultShares?.map {
                        val uuid = it.uuid ?: ""
                        // When parseDate yields null, including for a missing start passed as "",
                        // the start becomes the current time.
                        val start = dateFormatter.parseDate(it.startDateTime ?: "") ?: Date()
                        // End stays null when the key is absent or parseDate returns null.
                        val end = it.endDateTime?.let { dateFormatter.parseDate(it) }
                        val role = Role.fromValue(it.role ?: "")
                        val user = it.user
                        // A missing user, or any missing user field, becomes an empty string, so
                        // the user model is always built.
                        val uuidUser = user?.uuid ?: ""
                        val firstNameUser = user?.firstName ?: ""
                        val lastNameUser = user?.lastName ?: ""
                        val emailUser = user?.email ?: ""
                        val profilePictureUser = user?.profilePicture ?: ""

                        val userModel = UserSharingSettingsUserModel(uuidUser, firstNameUser, lastNameUser,
                                emailUser, profilePictureUser)
                        UserSharingSettingsModel(uuid, userModel, start, end, role)
                    }
                }
            } ?: emptyList()
        }
        else with(response) {
            throw ResponseErrorException(code(), message())
        }
    }
}
