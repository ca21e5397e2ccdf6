/*
 * Gson-mapped model of a plain toolbar section that serves as a BFF section, an analytics tile and
 * an analytics page at once, with the widget type defaulting to the PLAIN_TOOLBAR value.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * The items and refreshOnPageLoad fields are var, so they can be reassigned after creation; items
 * defaults to an empty list but remains nullable.
 */
data class PlainToolbarResponse(
    @SerializedName("widget_type") override val bffWidgetType: String = BffTypesResponse.PLAIN_TOOLBAR.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,

    @SerializedName("refresh_on_page_load") var refreshOnPageLoad: Boolean = false,

    override var items: List<BffDataResponse>? = emptyList(),
    override val analytics: BffAnalyticsResponse? = null,
    @SerializedName("analytics_page_name") override val analyticsPageName: String? = null,
) : BffSectionResponse, AnalyticsTileResponse, AnalyticsPageResponse
