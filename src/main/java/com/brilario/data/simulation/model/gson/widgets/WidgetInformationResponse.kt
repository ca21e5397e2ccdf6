/*
 * Gson model for an information card; text is read from the "text" key or from "cta_text", and if
 * both appear Gson keeps the one read last.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class WidgetInformationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName(value = "text", alternate = ["cta_text"]) val text: String
)
