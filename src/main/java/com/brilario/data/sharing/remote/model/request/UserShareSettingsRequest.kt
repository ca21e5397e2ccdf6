package com.brilario.data.sharing.remote.model.request

/**
 * user holds the value taken from the model's users list; endDateTime is null when the share has
 * no end.
 */
data class UserShareSettingsRequest(
        val user: String,
        val startDateTime: String,
        val endDateTime: String?,
        val role: String
)
