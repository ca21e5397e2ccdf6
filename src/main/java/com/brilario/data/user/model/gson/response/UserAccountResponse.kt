/*
 * Gson parses each entry of a user's accounts list into this class, and all five string fields
 * default to null when their keys are missing.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class UserAccountResponse(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("region")
    var region: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("type")
    var type: String? = null
)
