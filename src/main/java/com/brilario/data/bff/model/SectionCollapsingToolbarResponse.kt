/*
 * Describes a collapsing-toolbar section read from JSON with Gson: snake_case keys map onto fields
 * through @SerializedName, and the class satisfies both the section and analytics-page contracts.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, and the widget type falls back to the collapsing-toolbar value; items
 * is the only field that can be reassigned.
 */
data class SectionCollapsingToolbarResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.COLLAPSING_TOOLBAR.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = listOf(),
    @SerializedName("toolbar_text")
    val toolbarText: String? = null,
    @SerializedName("toolbar_icon")
    val toolbarIcon: String? = null,
    @SerializedName("additional_text")
    val additionalText: String? = null,
    @SerializedName("additional_icon")
    val additionalIcon: String? = null,
    @SerializedName("analytics_page_name")
    override val analyticsPageName: String? = null
) : BffSectionResponse, AnalyticsPageResponse
