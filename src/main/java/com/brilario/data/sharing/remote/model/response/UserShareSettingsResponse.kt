package com.brilario.data.sharing.remote.model.response

/**
 * Every field may be null; the mapper substitutes empty strings or the current time.
 */
data class UserShareSettingsResponse(
        val uuid: String?,
        val user: UserShareSettingsResponseUser?,
        val startDateTime: String?,
        val endDateTime: String?,
        val role: String?
)
