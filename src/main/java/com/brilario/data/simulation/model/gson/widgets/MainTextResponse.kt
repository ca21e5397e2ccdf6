/*
 * Gson model for main text; the information_cards key is read into the property named information.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class MainTextResponse(
    @SerializedName("text") val text: String,
    @SerializedName("information_cards") val information: List<WidgetInformationResponse>?
) : BaseWidget()
