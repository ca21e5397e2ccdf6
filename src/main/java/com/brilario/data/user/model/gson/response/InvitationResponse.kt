/*
 * Gson parses invitation data into five optional strings, and each is left null when its key is
 * absent from the JSON.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class InvitationResponse(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("role")
    var role: String? = null,
    @SerializedName("account")
    var account: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("name")
    var name: String? = null
)
