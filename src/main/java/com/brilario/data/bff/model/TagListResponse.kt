/*
 * Describes a tag list section that adds nothing beyond the shared section properties.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * Title, image and url default to null, and items defaults to an empty list.
 */
data class TagListResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.TAG_LIST.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = emptyList(),
) : BffSectionResponse
