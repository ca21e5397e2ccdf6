/*
 * Converts a simulation objective response into its domain model. It copies the id, order and
 * name, and maps each step through the injected step mapper.
 */
package com.brilario.data.simulation.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.simulation.model.gson.SimObjectiveResponse
import com.brilario.domain.simulation.models.SimObjectiveModel

internal class SimObjectiveMapper(private val simStepMapper: SimStepMapper) : Mapper<SimObjectiveResponse, SimObjectiveModel> {

    override fun map(simObjectiveResponse: SimObjectiveResponse): SimObjectiveModel {
        return SimObjectiveModel(
                simObjectiveResponse.id,
                simObjectiveResponse.order,
                simObjectiveResponse.name,
                simObjectiveResponse.steps?.map { simStepMapper.map(it)} ?: listOf()
        )
    }
}
