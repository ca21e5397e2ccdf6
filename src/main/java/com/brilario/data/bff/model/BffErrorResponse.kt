/*
 * Error widget model that Gson fills from JSON, mapping the widget_type and additional_text keys.
 * bffWidgetType defaults to "error" from BffTypesResponse.ERROR, and id defaults to an empty
 * string rather than null.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class BffErrorResponse(
        @SerializedName("widget_type") override val bffWidgetType: String = BffTypesResponse.ERROR.value,
        override val id: String? = "",
        override val title: String? = null,
        val subtitle: String? = null,
        override val image: String? = null,
        override val url: String? = null,
        @SerializedName("additional_text") val additionalText: String? = null,
        override val analytics: BffAnalyticsResponse? = null
) : BffDataResponse, AnalyticsTileResponse
