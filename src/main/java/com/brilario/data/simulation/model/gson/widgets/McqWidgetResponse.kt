/*
 * Gson model for a multiple-choice widget; the JSON key text becomes question, and the choices
 * list may be null.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class McqWidgetResponse(
    @SerializedName("text") val question: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("choices") val choices: List<McqChoiceResponse>?
) : BaseWidget()
