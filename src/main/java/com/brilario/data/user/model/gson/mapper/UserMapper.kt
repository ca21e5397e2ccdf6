/*
 * Sets out how user response payloads become a UserModel, either from a whole response or from
 * details plus a separately supplied access token.
 */
package com.brilario.data.user.model.gson.mapper

import com.brilario.data.user.model.gson.response.UserDetailsResponse
import com.brilario.data.user.model.gson.response.UserResponse
import com.brilario.domain.user.UserModel

interface UserMapper {

    fun toUser(accessToken: String, userDetails: UserDetailsResponse): UserModel
    fun toUserFromResponse(userResponse: UserResponse): UserModel
}
