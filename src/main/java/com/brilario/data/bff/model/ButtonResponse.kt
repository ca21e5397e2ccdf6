/*
 * Holds a button widget read from JSON, with an optional label, image, link and analytics data.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * It implements both the widget and the analytics-tile contracts, so it carries the analytics
 * field.
 */
data class ButtonResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.BUTTON.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override val analytics: BffAnalyticsResponse? = null
) : BffDataResponse, AnalyticsTileResponse
