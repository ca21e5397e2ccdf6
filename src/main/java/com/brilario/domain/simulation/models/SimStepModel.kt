/*
 * Describes one step of an objective, with optional image and video assets and a widget list that
 * may be null.
 */
package com.brilario.domain.simulation.models

import com.brilario.domain.simulation.models.widgets.WidgetModel

data class SimStepModel (
    val serverOrder: Int = 0,
    val stepId: Int = 0,
    val name: String = "0",
    val image: SimAssetObjectModel? = SimAssetObjectModel(),
    val video: SimAssetObjectModel? = null,
    val widgets: List<WidgetModel>? = listOf()
) {
    companion object {
        /**
         * EMPTY takes every default, so its name is "0", its image is a default asset rather than
         * null, and its widgets are an empty list.
         */
        val EMPTY = SimStepModel()
    }
}
