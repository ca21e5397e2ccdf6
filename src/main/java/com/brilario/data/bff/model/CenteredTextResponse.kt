/*
 * Holds a centered-text widget read from JSON; widget_type defaults to the centered-text type
 * value and id defaults to an empty string.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class CenteredTextResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.CENTERED_TEXT.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null
) : BffDataResponse
