/*
 * Gson parses avatar metadata into these vals by reflection, and each stays null when its key is
 * missing.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

class AvatarResponse {
    @SerializedName("uuid")
    val uuid: String? = null

    @SerializedName("url")
    val url: String? = null

    @SerializedName("version")
    val version: Int? = null
}
