/*
 * Gson model of a profession icon, with version defaulting to 0 and uuid and url to empty.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserProfessionIconResponse(
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("url")
    val url: String = ""
)
