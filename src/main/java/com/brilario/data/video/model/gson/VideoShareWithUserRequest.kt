/*
 * One user in a share request, sent under the uuid, email and role keys.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoShareWithUserRequest(@SerializedName("uuid") val uuid: String, @SerializedName("email") val email: String, @SerializedName("role") val role: String)
