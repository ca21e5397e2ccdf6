/*
 * Gson model wrapping a gallery's items list, left null when the key is absent.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class GalleryResponse(
    @SerializedName("items") val items: List<GalleryItemResponse>?
) : BaseWidget()
