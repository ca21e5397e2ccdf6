/*
 * Only exposes a step mapper, which SimPhaseMapper brings into scope for each objective.
 */
package com.brilario.data.simulation.model.gson.mapper

import javax.inject.Inject

class SimObjectivesMapper @Inject constructor(
    val simStepMapper: SimStepMapper
)
