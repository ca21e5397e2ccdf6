/*
 * Describes a segment section that carries tile analytics alongside the shared section properties
 * and its nested items.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Only items is reassignable; every other property is read-only.
 */
data class SegmentResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.SEGMENT.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override val analytics: BffAnalyticsResponse? = null,
    override var items: List<BffDataResponse>? = emptyList(),
) : BffSectionResponse, AnalyticsTileResponse
