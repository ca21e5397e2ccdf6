/*
 * Model with only the common BffDataResponse fields and no analytics, whose widget type defaults
 * to the UNKNOWN value.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class UnknownResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.UNKNOWN.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
) : BffDataResponse
