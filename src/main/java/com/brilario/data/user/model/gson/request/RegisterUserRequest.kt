/*
 * Gson serializes this request body for registering a user, and both agreement flags are sent as
 * true unless the caller passes other values.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class RegisterUserRequest(
    @SerializedName("email")
    private val email: String,

    @SerializedName("password")
    private val password: String,

    @SerializedName("eula_agreed")
    private val eulaAgreed: Boolean = true,

    @SerializedName("age_consent")
    private val ageConsent: Boolean = true
)
