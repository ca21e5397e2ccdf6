/*
 * Gson reads the specialty JSON into this shape; every field is nullable with a null default, so a
 * key missing from the payload stays null.
 */
package com.brilario.data.library.model.gson.specialties

import com.google.gson.annotations.SerializedName

class SpecialtyGsonModel(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("procedures") val procedures: List<String>? = null,
    @SerializedName("videos") val videos: List<String>? = null,
    @SerializedName("curriculums") val curriculums: List<String>? = null
)
