/*
 * Describes a request read from JSON, with required fields and named success and failure actions.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

data class SectionRequestResponse(
    val url: String,
    val method: String,
    val payload: String,
    @SerializedName("success_action")
    val successAction: String,
    @SerializedName("failure_action")
    val failureAction: String,
)
