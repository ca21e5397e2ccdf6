/*
 * Holds one objective's id, order value, name and steps; id and order default to -1.
 */
package com.brilario.domain.simulation.models

data class SimObjectiveModel(
    val id: Int = -1,
    val order: Int = -1,
    val name: String = "",
    val steps: List<SimStepModel> = listOf()
)
