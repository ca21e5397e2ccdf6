package com.brilario.data.sharing.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Carries only end date and role; no start date is sent on update.
 *
 * Both fields may be null. Gson drops null fields by default, so a null leaves that key out of the
 * PUT body.
 */
data class UpdateUserShareSettingsRequest(
    @SerializedName("end_datetime") val endDateTime: String?,
    @SerializedName("role") val role: String?
)
