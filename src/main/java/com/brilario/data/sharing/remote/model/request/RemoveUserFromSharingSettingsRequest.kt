package com.brilario.data.sharing.remote.model.request

/**
 * The repository always sends a single-element list.
 */
data class RemoveUserFromSharingSettingsRequest(
        val settingsUuids: List<String>
)
