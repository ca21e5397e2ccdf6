/*
 * Gson maps a swipe tutorial widget's timeDelay JSON flag onto this WidgetResponse subclass,
 * defaulting to false.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class SwipeTutorialResponse(
    @SerializedName("timeDelay") var timeDelay: Boolean = false
) : WidgetResponse()
