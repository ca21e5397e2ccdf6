/*
 * Turns a swipe tutorial response into its domain model by copying the time delay across.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

import com.brilario.core.Mapper
import com.brilario.data.simulation.model.gson.widgets.SwipeTutorialResponse
import com.brilario.domain.simulation.models.widgets.SwipeTutorialModel

class SwipeTutorialMapper : Mapper<SwipeTutorialResponse, SwipeTutorialModel> {

    override fun map(response: SwipeTutorialResponse): SwipeTutorialModel {
        // The delay passes through unchanged, with no check or conversion.
        return SwipeTutorialModel(
            response.timeDelay
        )
    }
}
