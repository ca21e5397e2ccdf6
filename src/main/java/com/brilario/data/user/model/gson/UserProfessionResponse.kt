/*
 * Gson model of a profession: id defaults to 0, and uuid, title, name and the three label strings
 * default to empty, while the nested icon stays null when the payload omits it, so readers must
 * check it.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserProfessionResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: UserProfessionIconResponse? = null,
    @SerializedName("profession_status_label")
    val professionStatusLabel: String = "",
    @SerializedName("specialties_label")
    val specialtyLabel: String = "",
    @SerializedName("sub_specialties_label")
    val subSpecialtiesLabel: String = ""
)
