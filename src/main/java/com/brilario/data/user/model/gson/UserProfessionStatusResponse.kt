/*
 * Gson model of a profession status, with id defaulting to 0 and uuid and title to empty.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserProfessionStatusResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("title")
    val title: String = ""
)
