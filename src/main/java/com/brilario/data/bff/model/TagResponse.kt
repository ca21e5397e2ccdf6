/*
 * Gson-mapped model of a tag widget: it carries the shared Bff widget fields, a light and a dark
 * pair of background and foreground colors, and analytics through AnalyticsTileResponse.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the underscored JSON keys to camel-case properties, and the widget type
 * defaults to the TAG value.
 */
data class TagResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.TAG.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    val color: String? = null,
    @SerializedName("foreground_color")
    val foregroundColor: String? = null,
    @SerializedName("dark_color")
    val darkColor: String? = null,
    @SerializedName("dark_foreground_color")
    val darkForegroundColor: String? = null,
    override val analytics: BffAnalyticsResponse? = null
) : BffDataResponse, AnalyticsTileResponse
