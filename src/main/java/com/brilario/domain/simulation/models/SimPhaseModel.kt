/*
 * Describes a simulation phase: its name, icon and card assets, objectives and deep link, with
 * every field defaulting to an empty value.
 */
package com.brilario.domain.simulation.models

data class SimPhaseModel (
    val uuid: String = "",
    val name: String = "",
    val icon: SimAssetObjectModel = SimAssetObjectModel(),
    val card: SimAssetObjectModel = SimAssetObjectModel(),
    val objectives: List<SimObjectiveModel> = listOf(),
    val deepLink: String = ""
) {
    companion object {
        /**
         * EMPTY and DEFAULT are both built from the all-default constructor.
         */
        val EMPTY = SimPhaseModel()
        val DEFAULT = SimPhaseModel()
    }
}
