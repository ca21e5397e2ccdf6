/*
 * Gson parses the error body from declining an invitation, mapping the JSON detail key onto
 * errorMessage.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class DeclineInvitationErrorResponse(
    @SerializedName("detail")
    var errorMessage: String? = null
)
