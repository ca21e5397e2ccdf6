/*
 * Models an info-text data entry whose truncated flag has no default, so every constructor call
 * must pass it explicitly.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class InfoTextResponse(
    @SerializedName("widget_type") override val bffWidgetType: String = BffTypesResponse.INFO_TEXT.value,
    @SerializedName("truncated")
    val truncated: Boolean,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
) : BffDataResponse
