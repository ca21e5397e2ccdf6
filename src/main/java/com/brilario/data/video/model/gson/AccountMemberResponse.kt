/*
 * Holds one account member parsed by Gson from the JSON keys named in the annotations; every field
 * is nullable, so an absent key leaves null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class AccountMemberResponse(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("share_type") val shareType: String?
)
