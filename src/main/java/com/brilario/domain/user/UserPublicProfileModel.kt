package com.brilario.domain.user

/**
 * What another user may see of a user: identity, name and picture.
 */
data class UserPublicProfileModel(
    val uuid: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val profilePictureUrl: String = ""
)
