/*
 * Gson shape of one step: its order and id, a name, optional image and video assets, and an
 * optional widget list whose entries may deserialize to null.
 */
package com.brilario.data.simulation.model.gson

import com.google.gson.annotations.SerializedName
import com.brilario.data.simulation.model.gson.widgets.BaseWidget

data class SimStepResponse(
    @field:SerializedName("order")
    val order: Int,
    @field:SerializedName("id")
    val stepId: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("image")
    val image: SimAssetObjectResponse?,
    @field:SerializedName("video")
    val video: SimAssetObjectResponse?,
    @field:SerializedName("widgets")
    val widgets: List<BaseWidget>?
)
