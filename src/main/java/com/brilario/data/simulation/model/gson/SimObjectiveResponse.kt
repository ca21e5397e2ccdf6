/*
 * Gson shape of one objective: its id, its order, its name and an optional list of steps that may
 * be absent.
 */
package com.brilario.data.simulation.model.gson

import com.google.gson.annotations.SerializedName

data class SimObjectiveResponse(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("order")
    val order: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("steps")
    val steps: List<SimStepResponse>?
)
