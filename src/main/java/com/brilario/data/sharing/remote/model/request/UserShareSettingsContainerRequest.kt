package com.brilario.data.sharing.remote.model.request

/**
 * Each entry is one user; the repository gives all entries the same dates.
 */
data class UserShareSettingsContainerRequest(
        val defaultShares: List<UserShareSettingsRequest>
)
