/*
 * Models a module-internal pagination anchor entry whose widget type defaults to
 * PAGINATION_ANCHOR, while title, image and url default to null.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

internal data class PaginationAnchorResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.PAGINATION_ANCHOR.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
) : BffDataResponse
