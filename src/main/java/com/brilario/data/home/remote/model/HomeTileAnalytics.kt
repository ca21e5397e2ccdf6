/*
 * Gson model for a tile's analytics object, mapping each snake_case JSON key to a nullable string.
 */
package com.brilario.data.home.remote.model

import com.google.gson.annotations.SerializedName

data class HomeTileAnalytics(
    @SerializedName("page_name") val pageName: String?,
    @SerializedName("ui_element_name") val uiElementName: String?,
    @SerializedName("ui_element_value") val uiElementValue: String?
)
