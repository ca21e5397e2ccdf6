/*
 * Request body carrying a share state plus the users, each given by uuid, email and role.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoShareWithMembersRequest(@SerializedName("state") val state: String, @SerializedName("users") val users: List<VideoShareWithUserRequest>)
