package com.brilario.data.sharing.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null; the mapper replaces each null with an empty string.
 *
 * The nested user of a share. All fields are nullable because Gson leaves absent keys unset.
 */
data class UserShareSettingsResponseUser(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("profile_picture") var profilePicture: String? = null
)
