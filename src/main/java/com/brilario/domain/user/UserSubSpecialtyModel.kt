/*
 * Sub-specialty record; every field has a default, so it builds without arguments.
 */
package com.brilario.domain.user

data class UserSubSpecialtyModel(
    val id: Int = -1,
    val uuid: String = "",
    val name: String = ""
)
