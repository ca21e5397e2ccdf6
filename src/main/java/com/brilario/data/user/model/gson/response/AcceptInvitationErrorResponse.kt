/*
 * Gson parses this error body from a failed invitation acceptance, and both fields stay null when
 * the JSON leaves them out.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class AcceptInvitationErrorResponse(
    @SerializedName("status")
    var status: String? = null,

    @SerializedName("detail")
    var detail: String? = null
)
