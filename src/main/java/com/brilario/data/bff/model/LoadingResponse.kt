/*
 * Models a loading placeholder entry visible only within this module, tagged by default with the
 * LOADING widget type value.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

internal data class LoadingResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.LOADING.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
) : BffDataResponse
