/*
 * Gson model for a widescreen BFF widget: it carries its own titles, images, texts, link and
 * analytics, and implements BffDataResponse and AnalyticsTileResponse.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; keys missing from the
 * JSON then keep their defaults, but an explicit JSON null still gives null.
 */
data class WidescreenResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.WIDESCREEN.value,
    override val id: String? = "",
    override val title: String? = "",
    val subtitle: String? = "",
    @SerializedName("icon_image")
    val iconImage: String? = "",
    @SerializedName("icon_text")
    val iconText: String? = "",
    @SerializedName("additional_text")
    val additionalText: String? = "",
    override val image: String? = "",
    @SerializedName("over_image_text")
    val overImageText: String? = "",
    override val url: String? = "",
    override val analytics: BffAnalyticsResponse? = null
) : BffDataResponse, AnalyticsTileResponse
