/*
 * Request body for feedback, serialized by Gson under the annotated names; the private constructor
 * sets department to TS-MOBILE on every instance.
 */
package com.brilario.data.feedback

import com.google.gson.annotations.SerializedName

data class Feedback private constructor(
    @SerializedName("department")
    private val department: String,
    @SerializedName("body")
    private val body: String?,
    @SerializedName("subject")
    private val subject: String
) {
    constructor(body: String?, subject: String) : this("TS-MOBILE", body, subject)
}
