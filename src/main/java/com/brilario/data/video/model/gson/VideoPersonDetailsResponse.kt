/*
 * Gson model of a person; pictureUrl is read from the profile_picture key.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoPersonDetailsResponse(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("profile_picture") val pictureUrl: String?
)
