/*
 * Gson shape of a phase: uuid, name, deep link, optional objectives, and optional icon and card
 * assets. SimPhaseMapper replaces missing lists and missing assets with defaults.
 */
package com.brilario.data.simulation.model.gson

import com.google.gson.annotations.SerializedName

data class SimPhaseResponse(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("objectives")
    val objectives: List<SimObjectiveResponse>?,
    @field:SerializedName("icon")
    val icon: SimAssetObjectResponse?,
    @field:SerializedName("card")
    val card: SimAssetObjectResponse?,
    @field:SerializedName("deep_link")
    val deepLink: String
)
