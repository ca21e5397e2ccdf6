/*
 * Gson binds this mutable uuid, url and version triple from the "card" object. Absent keys stay
 * null, and toString labels the output Card.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName

data class ProcedureDetailVideoDto(
    @SerializedName("uuid")
    var uuid: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("version")
    var version: Int? = null,
) {
    override fun toString(): String = "Card(uuid=$uuid, url=$url, version=$version)"
}
