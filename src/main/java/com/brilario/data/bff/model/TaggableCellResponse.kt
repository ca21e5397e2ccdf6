/*
 * Gson-mapped section model whose items list nests child BffDataResponse entries under a title and
 * subtitle.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * items is mutable and nullable, and defaults to an empty list.
 */
data class TaggableCellResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.TAGGABLE_CELL.value,
    override val id: String? = "",
    override val title: String? = null,
    val subtitle: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = emptyList(),
    override val analytics: BffAnalyticsResponse? = null
) : BffSectionResponse, AnalyticsTileResponse
