/*
 * Holds the asset mapper and widget mappers that SimPhaseMapper uses within each step.
 */
package com.brilario.data.simulation.model.gson.mapper

import com.brilario.data.simulation.model.gson.widgets.WidgetMappers
import javax.inject.Inject

class SimStepMapper @Inject constructor(
    val simAssetObjectMapper: SimAssetObjectMapper,
    val widgetMapper: WidgetMappers
)
