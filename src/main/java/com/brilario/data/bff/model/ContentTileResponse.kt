/*
 * Holds a content tile section read from JSON, which nests child widgets in items and can be
 * marked highlighted.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * items is a var, so the child list can be replaced after parsing; it starts as an empty list
 * rather than null.
 */
data class ContentTileResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.CONTENT_TILE.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    val highlighted: Boolean = false,
    override var items: List<BffDataResponse>? = listOf(),
    override val analytics: BffAnalyticsResponse? = null
) : BffSectionResponse, AnalyticsTileResponse
