/*
 * Gson model of a comment's author. Every field is nullable because Gson leaves any absent JSON
 * key as null.
 */
package com.brilario.data.video.comments.model.gson

import com.google.gson.annotations.SerializedName

data class CommentAuthorResponse(
    @SerializedName("uuid") var uuid: String?,
    @SerializedName("profile_picture") var profilePicture: String?,
    @SerializedName("first_name") var firstName: String?,
    @SerializedName("last_name") var lastName: String?,
    @SerializedName("email") var email: String?,
)
