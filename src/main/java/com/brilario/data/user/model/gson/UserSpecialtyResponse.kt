/*
 * Gson model of a specialty whose sub_specialties array becomes nested sub-specialty models, or an
 * empty list when absent.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserSpecialtyResponse(
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("sub_specialties")
    val subSpecialties: List<UserSubSpecialtyResponse> = emptyList()
)
