/*
 * Model of a search header section that adds an optional image button, a search hint, a query_key
 * string and additional text to the shared section and analytics fields, each read from its
 * snake_case JSON name.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * The widget type defaults to the SEARCH_HEADER value, and every other field is nullable, so
 * readers must handle a missing button, hint or key.
 */
data class SearchHeaderResponse(
    @SerializedName("widget_type") override val bffWidgetType: String = BffTypesResponse.SEARCH_HEADER.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = emptyList(),
    val button: ImageButtonResponse? = null,
    @SerializedName("search_hint") val searchHint: String? = null,
    @SerializedName("query_key") val queryKey: String? = null,
    @SerializedName("additional_text") val additionalText: String? = null,
    override val analytics: BffAnalyticsResponse? = null,
    @SerializedName("analytics_page_name") override val analyticsPageName: String? = null,
) : BffSectionResponse, AnalyticsTileResponse, AnalyticsPageResponse
