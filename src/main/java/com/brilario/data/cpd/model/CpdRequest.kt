/*
 * Gson model of four strings, each serialized under the snake_case key given in its annotation.
 */
package com.brilario.data.cpd.model

import com.google.gson.annotations.SerializedName

data class CpdRequest(
    @SerializedName("procedure_uuid") val procedureUuid: String,
    @SerializedName("email") val email: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("license_number") val licenseNumber: String,
)
