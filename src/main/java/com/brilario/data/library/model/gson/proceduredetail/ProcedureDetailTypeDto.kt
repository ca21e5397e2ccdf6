/*
 * Carries per-platform product identifiers from the "product_ids" object. A missing android or ios
 * key defaults to an empty string rather than null.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName

data class ProcedureDetailTypeDto(
    @SerializedName("android")
    val android: String = "",

    @SerializedName("ios")
    val ios: String = ""
) {
    override fun toString(): String = "ProductId(androidProductId=$android, iosProductId=$ios)"
}
