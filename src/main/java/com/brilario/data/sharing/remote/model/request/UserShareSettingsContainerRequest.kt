package com.brilario.data.sharing.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Each entry is one user; the repository gives all entries the same dates.
 *
 * Wraps the list under "default_shares", the same key the response container reads.
 */
data class UserShareSettingsContainerRequest(
    @SerializedName("default_shares") val defaultShares: List<UserShareSettingsRequest>
)
