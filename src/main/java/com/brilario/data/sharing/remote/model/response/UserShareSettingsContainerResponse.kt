package com.brilario.data.sharing.remote.model.response

/**
 * A null list is mapped to an empty result rather than failing.
 */
data class UserShareSettingsContainerResponse(
        val defaultShares: List<UserShareSettingsResponse>?
)
