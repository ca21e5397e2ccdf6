/*
 * Holds analytics labels that Gson maps from snake_case keys. Every constructor parameter defaults
 * to null.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class BffAnalyticsResponse(
        @SerializedName("page_name") val pageName: String? = null,
        @SerializedName("ui_element_name") val uiElementName: String? = null,
        @SerializedName("ui_element_value") val uiElementValue: String? = null
)
