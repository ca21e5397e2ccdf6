/*
 * Holds a profession status: nullable id defaulting to -1, name and uuid defaulting empty.
 */
package com.brilario.data.user.model.room

data class UserProfessionStatusDb(
    val id: Int? = -1,
    val name: String = "",
    val uuid: String = "",
)
