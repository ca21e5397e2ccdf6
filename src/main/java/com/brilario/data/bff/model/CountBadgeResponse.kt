/*
 * Describes a badge-count request (url, method, optional payload), the response field key and the
 * value on which the badge hides.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class CountBadgeResponse(
    val url: String,
    val method: String,
    val payload: String? = null,
    @SerializedName("response_field_key")
    val responseFieldKey: String,
    @SerializedName("hide_on_value")
    val hideOnValue: String
)
