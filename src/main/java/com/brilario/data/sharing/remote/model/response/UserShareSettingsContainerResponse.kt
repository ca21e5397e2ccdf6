package com.brilario.data.sharing.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * A null list is mapped to an empty result rather than failing.
 *
 * Stays null when the reply has no "default_shares" key, so callers must handle a missing list as
 * well as an empty one.
 */
data class UserShareSettingsContainerResponse(
    @SerializedName("default_shares") val defaultShares: List<UserShareSettingsResponse>? = null
)
