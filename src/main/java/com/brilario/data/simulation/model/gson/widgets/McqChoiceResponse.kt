/*
 * Gson model for one multiple-choice option, listed under McqWidgetResponse's choices, with text,
 * a boolean answer flag and a uuid.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class McqChoiceResponse(
    @SerializedName("text") val text: String,
    @SerializedName("answer") val answer: Boolean,
    @SerializedName("uuid") val uuid: String
)
