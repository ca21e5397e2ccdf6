/*
 * Gson wrapper for the tile list read from the JSON results key.
 */
package com.brilario.data.home.remote.model

import com.google.gson.annotations.SerializedName

data class HomeTileResultResponse(
    @SerializedName("results") val results: List<HomeTileResponse>
)
