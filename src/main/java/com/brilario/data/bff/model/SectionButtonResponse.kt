/*
 * Button element that can sit in a section's items as BFF data, carrying tile analytics and an
 * optional click action.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName
import com.brilario.domain.bff.model.WidgetType

/**
 * Unlike the section models, its type default comes from the domain WidgetType, and title and
 * image default to empty strings rather than null.
 */
data class SectionButtonResponse(
    @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.SECTION_BUTTON.value,
    override val id: String? = "",
    override val title: String? = "",
    override val image: String? = "",
    override val url: String? = null,
    override val analytics: BffAnalyticsResponse? = null,
    val action: SectionActionResponse? = null,
) : BffDataResponse, AnalyticsTileResponse
