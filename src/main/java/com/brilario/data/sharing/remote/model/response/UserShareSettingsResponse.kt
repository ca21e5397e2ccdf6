package com.brilario.data.sharing.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null; the mapper substitutes empty strings or the current time.
 *
 * Every field has a null default, so Kotlin generates a no-arg constructor for Gson, and any key
 * may be absent from a reply.
 */
data class UserShareSettingsResponse(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("user") var user: UserShareSettingsResponseUser? = null,

    @SerializedName("start_datetime") var startDateTime: String? = null,
    @SerializedName("end_datetime") var endDateTime: String? = null,

    @SerializedName("role") var role: String? = null
)
