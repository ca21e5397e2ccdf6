/*
 * Models an info-line section read from JSON through the widget_type key; items is a var, so its
 * list of child data entries can be reassigned.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class InfoLineResponse(
    @SerializedName("widget_type") override val bffWidgetType: String = BffTypesResponse.INFO_LINE.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = listOf(),
) : BffSectionResponse
