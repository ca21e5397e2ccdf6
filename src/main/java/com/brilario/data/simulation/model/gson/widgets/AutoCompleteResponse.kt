/*
 * Maps a widget JSON object's "duration" key to a Long, on top of BaseWidget.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class AutoCompleteResponse(
    @SerializedName("duration") val duration: Long
) : BaseWidget()
