/*
 * Gson reads one id, uuid and label item from JSON; each field is nullable, defaulting to -1 or
 * empty.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class UserSubEntityResponse(
    @SerializedName("id") val identifier: Int? = -1,
    @SerializedName("uuid") val uuid: String? = "",
    @SerializedName("label") val label: String? = "",
)
