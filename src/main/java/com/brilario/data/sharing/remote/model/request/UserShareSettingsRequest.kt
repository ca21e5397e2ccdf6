package com.brilario.data.sharing.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * user holds the value taken from the model's users list; endDateTime is null when the share has
 * no end.
 *
 * Only end_datetime may be null. Gson then omits the key rather than sending a null value.
 */
data class UserShareSettingsRequest(
    @SerializedName("user") val user: String,
    @SerializedName("start_datetime") val startDateTime: String,
    @SerializedName("end_datetime") val endDateTime: String?,
    @SerializedName("role") val role: String
)
