/*
 * Gson parses the reply to accepting an invitation, and loginRequired stays null when the key is
 * absent.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class AcceptInvitationResponse(
    @SerializedName("login_required")
    var loginRequired: Boolean? = null
)
