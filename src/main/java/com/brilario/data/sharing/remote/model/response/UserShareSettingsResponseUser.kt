package com.brilario.data.sharing.remote.model.response

/**
 * Every field may be null; the mapper replaces each null with an empty string.
 */
data class UserShareSettingsResponseUser(
        val uuid: String?,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val profilePicture: String?

)
