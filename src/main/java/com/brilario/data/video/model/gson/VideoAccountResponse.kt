/*
 * Gson model pairing an account id, read from account_uuid, with its name.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoAccountResponse(
    @SerializedName("account_uuid") val uuid: String?,
    @SerializedName("name") val name: String?
)
