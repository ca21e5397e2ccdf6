/*
 * Click behaviour of a section element, made of a required action string and an optional request.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class SectionActionResponse(
    @SerializedName("on_click_action") val onClickAction: String,
    @SerializedName("on_click_request") val onClickRequest: SectionRequestResponse? = null,
)
