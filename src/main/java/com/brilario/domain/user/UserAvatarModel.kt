/*
 * Holds an avatar's uuid, url and version, which default to empty strings and -1.
 */
package com.brilario.domain.user

data class UserAvatarModel(
    val uuid: String = "",
    val url: String = "",
    val version: Int = -1
)
