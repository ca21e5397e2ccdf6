/*
 * Gson maps the JSON "banner" object onto this holder, and toString prints it under the label
 * Channel.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName

data class ProcedureDetailAuthDto(
    @SerializedName("banner")
    val banner: ProcedureDetailSpecialtyDto? = null,
) {
    override fun toString(): String = "Channel(banner=$banner)"
}
