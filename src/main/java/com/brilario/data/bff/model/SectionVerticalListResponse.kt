/*
 * Describes a vertical list section read from JSON, mapping snake_case keys through SerializedName
 * onto the shared section and analytics-page properties.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Gravity defaults to top, both boolean flags stay null when unset, and items is a var so the list
 * can be reassigned after construction.
 */
data class SectionVerticalListResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.VERTICAL_LIST.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    val gravity: BffGravityResponse? = BffGravityResponse.TOP,
    @SerializedName("pull_to_refresh")
    val pullToRefresh: Boolean? = null,
    @SerializedName("show_back_button")
    val showBackButton: Boolean? = null,
    override var items: List<BffDataResponse>? = emptyList(),
    @SerializedName("analytics_page_name")
    override val analyticsPageName: String? = null,
) : BffSectionResponse, AnalyticsPageResponse
