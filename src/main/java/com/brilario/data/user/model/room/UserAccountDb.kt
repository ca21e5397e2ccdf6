/*
 * Holds one account's uuid, name, region, status and type, each defaulting to empty.
 */
package com.brilario.data.user.model.room

data class UserAccountDb(
    val uuid: String = "",
    val name: String = "",
    val region: String = "",
    val status: String = "",
    val type: String  = "",
)
