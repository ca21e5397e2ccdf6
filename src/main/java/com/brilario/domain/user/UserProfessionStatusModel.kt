/*
 * Profession status record; every field has a default, so it builds without arguments.
 */
package com.brilario.domain.user

data class UserProfessionStatusModel(
    val id: Int = -1,
    val name: String = "",
    val uuid: String = ""
)
