/*
 * Holds an avatar's uuid and url, both empty by default, with a nullable version.
 */
package com.brilario.data.user.model.room

data class UserAvatarDb(
    val uuid: String = "",
    val url: String = "",
    val version: Int? = null
)
