/*
 * Holds a list section header read from JSON with Gson, with an optional button next to the shared
 * section fields.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Widget type defaults to the list-header value.
 */
data class SectionHeaderResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.LIST_SECTION_HEADER.value,
    override val id: String? = "",
    override val title: String? = "",
    override val image: String? = "",
    override val url: String? = null,
    val button: SectionButtonResponse? = null,
    override var items: List<BffDataResponse>? = listOf()
) : BffSectionResponse
