/*
 * Pairs an access token with the user details. When keys are missing, the token is an empty string
 * and the user is a UserDetailsResponse built from its own defaults.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("access_token")
    val accessToken: String? = "",

    @SerializedName("user")
    val user: UserDetailsResponse? = UserDetailsResponse()
)
