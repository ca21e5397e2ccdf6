/*
 * Gson fills the uuid, url and version of the JSON "icon" object. The var properties can still be
 * changed after parsing, and toString labels the output Icon.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName

data class ProcedureDetailSourceDto(
    @SerializedName("uuid")
    var uuid: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("version")
    var version: Int? = null,
) {
    override fun toString(): String = "Icon(uuid=$uuid, url=$url, version=$version)"
}
