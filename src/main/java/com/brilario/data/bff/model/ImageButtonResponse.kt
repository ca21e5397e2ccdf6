/*
 * Holds an image button widget read from JSON, optionally with a count badge from the count_badge
 * key and analytics data.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * countBadge defaults to null when there is no count_badge object, so code using it must handle a
 * button without a badge.
 */
data class ImageButtonResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.IMAGE_BUTTON.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    @SerializedName("count_badge")
    val countBadge: CountBadgeResponse? = null,
    override val analytics: BffAnalyticsResponse? = null
) : BffDataResponse, AnalyticsTileResponse
