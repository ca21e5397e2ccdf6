/*
 * Gson binds this read-only uuid, url and version triple under the "banner" key. Any absent key
 * stays null, and toString labels the output Banner.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName

data class ProcedureDetailSpecialtyDto(
    @SerializedName("uuid")
    val uuid: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("version")
    val version: Int? = null,
) {
    override fun toString(): String = "Banner(uuid=$uuid, url=$url, version=$version)"
}
