/*
 * Gson model for a label placed at position_x/position_y, with content text and an optional list
 * of information cards.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

/**
 * The text anchor is optional per axis, so either coordinate may be null while the other is set.
 */
data class LabelResponse(
    @SerializedName("position_x") val positionX: Float,
    @SerializedName("position_y") val positionY: Float,
    @SerializedName("text_anchor_x") val textAnchorX: Float?,
    @SerializedName("text_anchor_y") val textAnchorY: Float?,
    @SerializedName("content") val content: String,
    @SerializedName("information_cards") val informationCards: List<WidgetInformationResponse>?
) : BaseWidget()
