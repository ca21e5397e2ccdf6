package com.brilario.data.oauth

import com.google.gson.annotations.SerializedName

/**
 * Body of a successful OAuth token request.
 */
data class OAuthTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
)
