package com.brilario.domain.user.models

import java.io.Serializable

/**
 * The invited user as a registration deep link describes it: the invitation type and token, and
 * whether the user was invited.
 */
data class UserModel(
    val type: String?,
    val token: String?,
    val invited: Boolean,
) : Serializable
