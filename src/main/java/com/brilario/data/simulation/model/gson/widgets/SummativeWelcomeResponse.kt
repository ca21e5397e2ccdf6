/*
 * Gson model reading phaseName and uuid; unlike the other keys in these models, phaseName is
 * camelCase in the JSON.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class SummativeWelcomeResponse(
    @SerializedName("phaseName") val phaseName: String,
    @SerializedName("uuid") val uuid: String
) : BaseWidget()
