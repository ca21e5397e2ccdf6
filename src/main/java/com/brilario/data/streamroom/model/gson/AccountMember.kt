/*
 * Gson model of one account member, mapping snake_case JSON keys such as first_name and
 * profile_picture onto Kotlin names.
 */
package com.brilario.data.streamroom.model.gson

import com.google.gson.annotations.SerializedName

data class AccountMember(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("profile_picture")
    val pictureUrl: String
)
