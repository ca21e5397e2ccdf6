/*
 * Sub-specialty model whose identifier is read from key id or, alternatively, uuid.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserSubSpecialtyResponse(
    @SerializedName(value = "id", alternate = ["uuid"])
    val uuid: String = "",
    @SerializedName("label")
    val name: String = ""
)
