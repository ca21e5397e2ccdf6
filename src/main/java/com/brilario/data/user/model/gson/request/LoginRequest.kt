/*
 * Request body that Gson serializes with the login email and password under those keys.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email") private val email: String,
    @SerializedName("password") private val password: String
)
